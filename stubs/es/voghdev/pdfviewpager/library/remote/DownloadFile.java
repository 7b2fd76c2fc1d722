// Stand-in for PdfViewPager 1.1.x (es.voghdev.pdfviewpager): the download callback.
package es.voghdev.pdfviewpager.library.remote;

public interface DownloadFile {

    /** Told on the main thread how a download went. */
    interface Listener {
        void onSuccess(String url, String destinationPath);

        void onFailure(Exception e);

        void onProgressUpdate(int progress, int total);
    }
}
