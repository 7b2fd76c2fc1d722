// Stand-in for PdfViewPager 1.1.x (es.voghdev.pdfviewpager): no PDF renderer here; the file is
// shown as one page naming it and its size.
package es.voghdev.pdfviewpager.library.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import java.io.File;

public class PDFPagerAdapter extends PagerAdapter {
    private final Context context;
    private File file;

    /** pdfPath is taken in the cache dir, where RemotePDFViewPager saves downloads. */
    public PDFPagerAdapter(Context context, String pdfPath) {
        this.context = context;
        this.file = new File(context.getCacheDir(), pdfPath);
    }

    @Override
    public int getCount() {
        return 1;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        TextView page = new TextView(context);
        page.setGravity(Gravity.CENTER);
        page.setText(file == null ? "" : file.getName() + " (" + file.length() / 1024 + " KB)");
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /** Lets go of the file; pages made after this are blank. */
    public void close() {
        file = null;
    }
}
