/*
 * Lays out error-book questions as styled text blocks across fixed-size pages and writes them to a
 * PDF file with Android's PdfDocument. Callers set the page size, then call prepareImageResource.
 * That call downloads the questions' images, stores the downloader's result map in resourceMap,
 * turns each question into spannable blocks through PdfDataUtil and paginates them with appendPart
 * into the shared PageList. create then renders every queued page on an IO thread, saves the file,
 * clears the page list and posts the result callback to the UI handler. release cancels downloads
 * and drops the handler, so no later callback is posted.
 */
package com.callaria.superclass.homework.errorbook.pdfbuilder;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.pdf.PdfDocument;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;

import androidx.annotation.RequiresApi;

import com.callaria.superclass.base.thread.ThreadManager;
import com.callaria.superclass.homework.errorbook.pdfbuilder.bean.QuestionDataBean;
import com.callaria.superclass.homework.errorbook.pdfbuilder.download.PdfResourceDownLoader;
import com.callaria.superclass.homework.errorbook.pdfbuilder.pdfpart.BasePart;
import com.callaria.superclass.homework.errorbook.pdfbuilder.pdfpart.HeadLinePart;
import com.callaria.superclass.homework.errorbook.pdfbuilder.pdfpart.HeadPart;
import com.callaria.superclass.homework.errorbook.pdfbuilder.pdfpart.TextPart;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@RequiresApi(api = Build.VERSION_CODES.KITKAT)
public class PdfBuilder {

    private static final String TAG = "PdfBuilder";

    /**
     * Replaced with a fresh instance after each save, because savePdf closes the old one.
     */
    private PdfDocument document = new PdfDocument();
    private int pageWidth = 0;
    private int pageHeight = 0;
    /**
     * Margins are in PDF page units; the text width is pageWidth minus left and right, for example
     * 595 - 40 - 40 = 515.
     */
    private int marginLeft = 40;
    private int marginTop = 20;
    private int marginRight = 40;
    private int marginBottom = 20;

    private Context context;
    PdfDataUtil dataUtil;

    /**
     * Pages waiting to be rendered; appendPart fills this list and create empties it.
     */
    private PageList pageList = new PageList();

    private HashMap<String, String> resourceMap = new HashMap<>();

    /**
     * Set to null by release; create checks for null, so a released builder posts no callback.
     */
    private Handler uiHandler;

    public PdfBuilder(Context context) {
        this.context = context;
        dataUtil = new PdfDataUtil(context);
        uiHandler = ThreadManager.getInstance().getUIHandler();
        // Falls back to a main-looper handler when ThreadManager supplies none, so callbacks still
        // reach the UI thread.
        if (null == uiHandler) {
            uiHandler = new Handler(Looper.getMainLooper());
        }
    }

    /**
     * Must be called before prepareImageResource, because appendPart and Page2 read these sizes;
     * at the default 0 the text width would be 0 - 40 - 40 = -80.
     */
    public PdfBuilder setPageSize(int width, int height) {
        this.pageWidth = width;
        this.pageHeight = height;
        return this;
    }

    PdfBuilder appendPart(SpannableStringBuilder content) {
        TextPart part = new TextPart(content, pageWidth - marginLeft - marginRight);
        // The first call creates page 1, which already carries the header parts.
        if (pageList.pages.isEmpty()) {
            pageList.pages.add(new Page2(1, marginTop, marginBottom, marginLeft, marginRight));
        }
        Page2 currentPage = pageList.pages.get(pageList.pages.size() - 1);
        int remainingHeight = currentPage.remainingHeight(pageHeight);
        // A 10-unit reserve is kept: with 300 remaining, a 290-high block fits, but a 295-high one
        // does not and goes to the split attempt.
        if (part.measureSize() <= remainingHeight - 10) {
            //可以添加
            currentPage.parts.add(part);
        } else {
            //不能直接添加，尝试看能不能部分填入
            BasePart part2 = part.canSplit(remainingHeight);
            // When no split is possible the whole block moves to a new page, leaving the rest of
            // the current page empty.
            if (null == part2) {
                //无法拆分，直接另起一页
                Page2 newPage = new Page2(currentPage.pageNumber + 1, marginTop, marginBottom, marginLeft, marginRight);
                pageList.pages.add(newPage);
                newPage.parts.add(part);
            } else {
                //还能继续拆分
                currentPage.parts.add(part);
                // Otherwise the original part stays on this page and the split-off part opens the
                // next page.
                Page2 newPage = new Page2(currentPage.pageNumber + 1, marginTop, marginBottom, marginLeft, marginRight);
                pageList.pages.add(newPage);
                newPage.parts.add(part2);
            }
        }
        return this;
    }

    /**
     * Type 1 keeps each question's stem, options, answer and analysis together; type 2 lists all
     * stems and options first, then all answers and analyses; any other type yields no blocks and
     * no pages.
     */
    private void buildContent(List<QuestionDataBean> beanList, int modelType) {
        ArrayList<SpannableStringBuilder> stringBuilders = new ArrayList<>();
        dataUtil.setPdfModelType(modelType);
        if (modelType == 1) {
            for (int i = 0; i < beanList.size(); i++) {
                QuestionDataBean questionDataBean = beanList.get(i);
                dataUtil.buildSpannableString(questionDataBean.getStemList(), stringBuilders,
                        resourceMap, i, 1);
                dataUtil.buildOptionSpannableString(questionDataBean.getmQuestionOptionList(),
                        stringBuilders, resourceMap);
                dataUtil.buildSpannableString(questionDataBean.getAnswerList(), stringBuilders,
                        resourceMap, i, 3);
                dataUtil.buildSpannableString(questionDataBean.getAnalysisList(), stringBuilders,
                        resourceMap, i, 4);
            }
        } else if (modelType == 2) {
            for (int i = 0; i < beanList.size(); i++) {
                QuestionDataBean questionDataBean = beanList.get(i);
                dataUtil.buildSpannableString(questionDataBean.getStemList(), stringBuilders,
                        resourceMap, i, 1);
                dataUtil.buildOptionSpannableString(questionDataBean.getmQuestionOptionList(),
                        stringBuilders, resourceMap);
            }
            for (int i = 0; i < beanList.size(); i++) {
                QuestionDataBean questionDataBean = beanList.get(i);
                dataUtil.buildSpannableString(questionDataBean.getAnswerList(), stringBuilders,
                        resourceMap, i, 3);
                dataUtil.buildSpannableString(questionDataBean.getAnalysisList(), stringBuilders,
                        resourceMap, i, 4);
            }
        }

        // Blocks are appended in list order, so page order follows the grouping chosen above; with
        // dip set to false, 18 is a pixel size covering each whole block.
        for (SpannableStringBuilder content : stringBuilders) {
            //内容字号设置为18
            content.setSpan(new AbsoluteSizeSpan(18, false), 0,
                    content.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            appendPart(content);
        }

    }

    /**
     * Must finish before create: blocks are built and paginated only inside the download success
     * callback, after resourceMap is replaced, and only then is onPrepared called.
     */
    public void prepareImageResource(Context context, List<QuestionDataBean> questionDataBeans,
                                     final int modelType, final ResourcePrepareCallback resourcePrepareCallback) {
        // 下载图片资源
        ArrayList<String> contentList = dataUtil.getImageUrls(questionDataBeans);

        PdfResourceDownLoader.getInstance().downloadImages(context,
                contentList, new PdfResourceDownLoader.MultiRequestCallback() {
                    @Override
                    public void success(HashMap<String, String> map) {
                        // Cleared first so entries from an earlier preparation do not mix with
                        // this one.
                        resourceMap.clear();
                        resourceMap.putAll(map);
                        buildContent(questionDataBeans, modelType);
                        resourcePrepareCallback.onPrepared();
                    }

                });
    }


    /**
     * The callback is posted in finally, so it runs whether rendering and saving succeeded or
     * threw, unless release has set the handler to null.
     */
    public void create(String filePath, final PdfGenerateResultCallBack callBack) {
        //渲染并存储到文件中
        ThreadManager.getInstance().post(ThreadManager.ThreadType.IO, new Runnable() {
            @Override
            public void run() {
                try {
                    //新建页
                    for (Page2 pageObj : pageList.pages) {
                        // PDF page numbers are the 1-based positions in the page list.
                        PdfDocument.PageInfo.Builder builder = new PdfDocument.PageInfo.Builder(pageWidth, pageHeight, pageList.pages.indexOf(pageObj) + 1);
                        builder.setContentRect(new Rect(marginLeft, marginTop, pageWidth - marginRight, pageHeight - marginBottom));
                        PdfDocument.Page pageNode = document.startPage(builder.create());
                        int totalY = 0;
                        for (BasePart part : pageObj.parts) {
                            Canvas canvas = pageNode.getCanvas();
                            // Canvas translations accumulate, so shifting by the previous part's
                            // height places each part under the one before; with heights 60 then
                            // 5, the third part starts at y = 65.
                            canvas.translate(0, totalY);
                            //把part绘制上去
                            part.drawPdf(canvas);
                            //记录当前y，后部件会基于当前y进行绘制
                            totalY = part.measureSize();
                        }
                        document.finishPage(pageNode);
                    }
                    // Clearing lets the same builder paginate a new set; each new Page2 recreates
                    // its header parts.
                    pageList.pages.clear();
                    savePdf(filePath);
                } finally {
                    Handler handler = uiHandler;
                    if (handler != null) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                callBack.onGenerate();
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * IO errors are only printed; the document is closed either way and then replaced, so the
     * builder can render again.
     */
    private void savePdf(String filePath) {
        FileOutputStream outputStream = null;

        File file = new File(filePath);
        try {
            // createNewFile returns false when the file already exists; FileOutputStream then
            // truncates it.
            file.createNewFile();
            outputStream = new FileOutputStream(file);
            document.writeTo(outputStream);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {

            try {
                if (outputStream != null)
                    outputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }

            // 关闭当前document
            if (document != null) {
                document.close();
            }
        }
        // 重新创建document供下次使用
        document = new PdfDocument();
    }

    static class PageList {

        private ArrayList<Page2> pages = new ArrayList<>();
    }

    /**
     * Inner rather than static, because its constructor reads the builder's context and pageWidth
     * for the header.
     */
    class Page2 {

        private ArrayList<BasePart> parts = new ArrayList<>();
        private int pageNumber;
        private int marginTop;
        private int marginBottom;
        private int marginLeft;
        private int marginRight;

        Page2(int pageNumber, int marginTop, int marginBottom, int marginLeft, int marginRight) {
            this.pageNumber = pageNumber;
            this.marginTop = marginTop;
            this.marginBottom = marginBottom;
            this.marginLeft = marginLeft;
            this.marginRight = marginRight;
            // Each page starts with a header and a header line, so their heights count against
            // remainingHeight.
            this.parts.add(new HeadPart(context, pageNumber, pageWidth - marginLeft - marginRight, 79, 29));
            this.parts.add(new HeadLinePart());
        }


        /**
         * Usable height minus every part on the page; for example 842 - 20 - 20 = 802, less the
         * header parts and each block already placed.
         */
        private int remainingHeight(int pageHeight) {
            int height = pageHeight - marginTop - marginBottom;
            for (BasePart part : parts) {
                height -= part.measureSize();
            }
            return height;
        }
    }


    public interface ResourcePrepareCallback {

        void onPrepared();
    }

    public interface PdfGenerateResultCallBack {

        void onGenerate();
    }

    /**
     * After this, create still renders and saves, but onGenerate is not posted.
     */
    public void release() {
        PdfResourceDownLoader.getInstance().cancelDownload();
        if (uiHandler != null) {
            uiHandler.removeCallbacksAndMessages(null);
            uiHandler = null;
        }
    }
}
