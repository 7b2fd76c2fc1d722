/*
 * Downloads a remote PDF and shows it page by page. onCreate needs a "pdf" string extra with the
 * URL, shows the progress bar, and creates a RemotePDFViewPager that starts the download. The
 * pager reports back through this activity's DownloadFile.Listener methods. On success a
 * PDFPagerAdapter is built from the file name taken from the URL, set on the pager, and the pager
 * is added to the layout before the spinner is hidden. On failure the spinner is hidden and a
 * toast is shown. The adapter, once it exists, is closed in onDestroy.
 */
package com.zenlevio.homeopathy.kotlin.commons.pdfviewer;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.ui.binding.PdfViewBinding;

import com.zenlevio.homoeopathy.R;

import es.voghdev.pdfviewpager.library.RemotePDFViewPager;
import es.voghdev.pdfviewpager.library.adapter.PDFPagerAdapter;
import es.voghdev.pdfviewpager.library.remote.DownloadFile;
import es.voghdev.pdfviewpager.library.util.FileUtil;

import java.util.HashMap;
import java.util.Objects;

public final class PdfViewActivity extends AppCompatActivity implements DownloadFile.Listener {
    /**
     * Read from the "pdf" extra; a missing extra throws NullPointerException in onCreate.
     */
    public String pdfUrl;
    private RemotePDFViewPager remotePdfViewPager;
    /**
     * Stays null until a download succeeds, which is why onDestroy checks it before closing.
     */
    private PDFPagerAdapter pdfAdapter;
    private HashMap viewCache;
    private PdfViewBinding binding;

    @Override
    protected void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PdfViewBinding inflated = PdfViewBinding.inflate(this.getLayoutInflater());
        this.binding = inflated;

        this.setContentView(binding.getRoot());
         Intent intent = this.getIntent();
         String pdfExtra = intent.getStringExtra("pdf");
         Objects.requireNonNull(pdfExtra);
        this.pdfUrl = pdfExtra;
         // The spinner stays visible until the download succeeds or fails.
         ProgressBar progressBar = (ProgressBar)this.findViewCached(R.id.progressBar);
        progressBar.setVisibility(View.VISIBLE);
        // The pager is created and starts downloading here, but it is attached to the layout only
        // in onSuccess, so nothing shows until the file has arrived.
        remotePdfViewPager = new RemotePDFViewPager(this, pdfUrl, this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (this.pdfAdapter != null) {
             PDFPagerAdapter adapter = this.pdfAdapter;
             Objects.requireNonNull(adapter);
            adapter.close();
        }

    }

    @Override
    public void onFailure( Exception e) {
        ((ProgressBar)this.findViewCached(R.id.progressBar)).setVisibility(View.GONE);
        Toast.makeText(this, "Could not load the PDF", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onSuccess( String url, String name) {
        // The adapter opens the downloaded file by the name that FileUtil extracts from the URL;
        // the name argument is not read.
        this.pdfAdapter = new PDFPagerAdapter(this, FileUtil.extractFileNameFromURL(url));
        RemotePDFViewPager remotePdfViewPager = this.remotePdfViewPager;
        remotePdfViewPager.setAdapter(pdfAdapter);
        this.addPdfViewToLayout();
         ProgressBar progressBar = (ProgressBar)this.findViewCached(R.id.progressBar);
        progressBar.setVisibility(View.GONE);
    }

    /**
     * Progress changes nothing on screen; the spinner is the only sign of the download.
     */
    @Override
    public void onProgressUpdate( int progress, int total) {
    }

    private final void addPdfViewToLayout() {
         LinearLayout pdfContainer = (LinearLayout)this.findViewCached(R.id.pdf_layout);
        // The pager fills the container.
        pdfContainer.addView(this.remotePdfViewPager, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    /**
     * Same lazy id-to-view cache as in the file picker: the first lookup stores the result, and a
     * missing view is stored as null and searched again.
     */
    public View findViewCached(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

         View result = (View)this.viewCache.get(id);
        if (result == null) {
            result = this.findViewById(id);
            this.viewCache.put(id, result);
        }

        return result;
    }
}
