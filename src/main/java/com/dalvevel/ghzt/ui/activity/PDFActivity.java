/*
 * Fetches a PDF in a Callable composed with io_main, then renders it in the subscriber. The
 * download overwrites one cache file, and showPages opens that file with PdfRenderer, draws each
 * page into a white screen-width bitmap and adds one ImageView per page to llPages. tvLoading
 * hides on success and shows a failure text if the download or the rendering throws.
 */
package com.dalvevel.ghzt.ui.activity;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.dalvevel.ghzt.R;
import com.dalvevel.ghzt.base.BaseActivity;
import com.dalvevel.ghzt.utils.RxsRxSchedulers;
import com.dalvevel.ghzt.view.CommonTitle;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.Callable;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okio.BufferedSink;
import okio.Okio;

import rx.Observable;
import rx.functions.Action1;

/**
 * 研报 PDF: downloads the file named by the "url" extra into the cache, then shows its pages one
 * under another, as wide as the screen.
 */
public class PDFActivity extends BaseActivity {

    @BindView(R.id.title)
    CommonTitle title;
    @BindView(R.id.ll_pages)
    LinearLayout llPages;
    @BindView(R.id.tv_loading)
    TextView tvLoading;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_pdf;
    }

    @Override
    protected void initView() {
        title.setTitle("研报原文");
        title.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void initData() {
        final String url = getIntent().getStringExtra("url");
        // The fixed name means each opening overwrites the previous report.
        final File file = new File(getCacheDir(), "report.pdf");
        addSubscription(Observable.fromCallable(new Callable<File>() {
            @Override
            public File call() throws Exception {
                // This is a fresh OkHttpClient without SessionInterceptor, so no session cookie or
                // ghzt.server override applies to this download.
                Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute();
                try {
                    // A non-2xx status is thrown so the error action shows the load-failure text
                    // instead of trying to render an error body.
                    if (!response.isSuccessful()) throw new IOException("HTTP " + response.code());
                    BufferedSink sink = Okio.buffer(Okio.sink(file));
                    try {
                        // Streams the body to disk in chunks; the finally blocks close the sink,
                        // then the response, even when the write fails.
                        sink.writeAll(response.body().source());
                    } finally {
                        sink.close();
                    }
                } finally {
                    response.close();
                }
                return file;
            }
        }).compose(RxsRxSchedulers.<File>io_main()).subscribe(new Action1<File>() {
            @Override
            public void call(File pdf) {
                try {
                    // Pages are added one by one, so if a later page throws, the pages already
                    // shown stay while the text switches to the open-failure message.
                    showPages(pdf);
                    tvLoading.setVisibility(View.GONE);
                } catch (IOException e) {
                    tvLoading.setText("研报打开失败");
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                tvLoading.setText("研报加载失败");
            }
        }));
    }

    private void showPages(File pdf) throws IOException {
        ParcelFileDescriptor fd = ParcelFileDescriptor.open(pdf, ParcelFileDescriptor.MODE_READ_ONLY);
        try {
            PdfRenderer renderer = new PdfRenderer(fd);
            try {
                int width = getResources().getDisplayMetrics().widthPixels;
                for (int i = 0; i < renderer.getPageCount(); i++) {
                    PdfRenderer.Page page = renderer.openPage(i);
                    // Keeps the page's aspect ratio at screen width: a 595 by 842 page on a 1080
                    // px screen gets 1080*842/595 = 1528 px, because integer division truncates.
                    Bitmap bitmap = Bitmap.createBitmap(width, width * page.getHeight() / page.getWidth(), Bitmap.Config.ARGB_8888);
                    // PdfRenderer draws only page content onto the bitmap, so the white fill gives
                    // transparent areas a paper background.
                    bitmap.eraseColor(Color.WHITE);
                    page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
                    // The renderer allows only one open page at a time, so each page is closed
                    // before the next openPage.
                    page.close();
                    ImageView imageView = new ImageView(this);
                    imageView.setAdjustViewBounds(true);
                    imageView.setImageBitmap(bitmap);
                    llPages.addView(imageView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                }
            } finally {
                // Closing runs in reverse order of opening: the renderer first, then the
                // descriptor it reads from.
                renderer.close();
            }
        } finally {
            fd.close();
        }
    }

    @Override
    protected boolean statusBarDarkFont() {
        return false;
    }

    @Override
    protected int statusBarColor() {
        return 0;
    }

    @Override
    protected View setStatusBarView() {
        return null;
    }
}
