/*
 * Shows each page of an open PdfRenderer as an image in a RecyclerView, one row per page. Each
 * bind opens the page, renders it at its own size into a new bitmap, puts that in the row's
 * ImageView and closes the page.
 */
package com.callaria.superclass.homework.errorbook.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.pdf.PdfRenderer;
import android.os.Build;
import android.util.LruCache;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.RecyclerView;

import com.callaria.superclass.homework.R;

public class PdfPreviewAdapter extends RecyclerView.Adapter<PdfPreviewAdapter.PdfViewHolder> {
    private Context context;
    private PdfRenderer pdfRenderer;
    private LruCache<String, Bitmap> bitmapCache = new LruCache<>(5);
    private String pdfPath;

    public PdfPreviewAdapter(Context context, PdfRenderer renderer) {
        this.context = context;
        this.pdfRenderer = renderer;
    }

    private Bitmap createPageBitmap(int width, int height) {
        // ARGB_4444 uses two bytes per pixel, so a 600 by 800 page takes 960,000 bytes.
        return Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_4444);
    }
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public int getItemCount() {
        // Read from the renderer on every call, so it must stay open while the list is shown.
        return pdfRenderer.getPageCount();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onBindViewHolder(PdfViewHolder holder, final int position) {

        // PdfRenderer allows one open page at a time, so each page is closed at the end of its
        // bind before another is opened.
        PdfRenderer.Page page = pdfRenderer.openPage(position);
        final Bitmap bitmap = createPageBitmap(page.getWidth(), page.getHeight());
        // A null clip and transform draw the whole page into the bitmap, which here has the page's
        // own size.
        page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
        PdfViewHolder.getImageView(holder).setImageBitmap(bitmap);
        page.close();
    }

    @Override
    public PdfViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.preview_pdf_item_view, parent, false);
        return new PdfViewHolder(view);
    }

    public static class PdfViewHolder extends RecyclerView.ViewHolder{
        private ImageView imageView;
        public PdfViewHolder(View view){
            super(view);
            imageView = view.findViewById(R.id.pdf_imageView);
        }
        static ImageView getImageView(PdfViewHolder pdfViewHolder) {
            return pdfViewHolder.imageView;
        }
    }
}
