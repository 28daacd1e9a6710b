/*
 * Turns question content into Android spannable text for PDF pages and collects the image
 * references that content needs. getImageUrls walks the stem, option, answer and analysis lists of
 * each question and returns the strings of image and latex segments. The build methods later look
 * those strings up in a caller-supplied urlMap to get local file paths, which decodeScaledBitmap
 * reads and resizes before they are wrapped in image spans. buildSpannableString produces one text
 * builder per section, headed by buildPrefix and followed by separate builders for standalone
 * images, while buildOptionSpannableString produces one builder per option. The only mutable state
 * is pdfModelType, which changes how answer headings are numbered.
 */
package com.callaria.superclass.homework.errorbook.pdfbuilder;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ImageSpan;

import com.callaria.superclass.common.question.widget.CenterImageSpan;
import com.callaria.superclass.homework.bean.Image;
import com.callaria.superclass.homework.common.log.GTHomeworkLog;
import com.callaria.superclass.homework.errorbook.pdfbuilder.bean.QuestionDataBean;
import com.callaria.superclass.homework.errorbook.pdfbuilder.bean.QuestionStyleBean;
import com.callaria.superclass.homework.errorbook.pdfbuilder.bean.QuestionTypeDataBean;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PdfDataUtil {
    /**
     * Section kinds passed as the type argument of buildSpannableString and buildPrefix; only
     * TYPE_STEM, TYPE_ANSWER and TYPE_ANALYSIS add a heading, so TYPE_OPTIONS gets none.
     */
    public static final int TYPE_ANALYSIS=4;
    public static final int TYPE_ANSWER=3;
    public static final int TYPE_OPTIONS=2;
    public static final int TYPE_STEM=1;
    /**
     * Needed by both image span classes when a decoded bitmap is wrapped.
     */
    private Context context;

    /**
     * One Gson instance is reused for every JSON array and segment parsed by the build and collect
     * methods.
     */
    private Gson gson;

    /**
     * Starts at 0 and is read only by buildPrefix, where the value 2 makes answer headings repeat
     * the question number.
     */
    private int pdfModelType;

    public PdfDataUtil(Context context) {
        this.context = context;
        gson=new Gson();
    }

    /**
     * Appends one builder per option to spannableStringBuilders, in input order, and never clears
     * the list. Type 7 entries hold a flat JSON array of objects with idx and content. Type 5
     * entries hold an array of options, each itself an array of styled segments. Entries of other
     * types, null entries and entries with a null type are skipped, and a null or empty list
     * returns at once.
     */
    public void buildOptionSpannableString(List<QuestionTypeDataBean> list, ArrayList<SpannableStringBuilder> spannableStringBuilders,HashMap<String,String> urlMap){
        if(list==null||list.size()==0){
            return;
        }
        for (QuestionTypeDataBean dataBean:list){
            if(dataBean==null||dataBean.getType()==null){
                continue;
            }
            switch (dataBean.getType()){
                case 7:
                    String json=dataBean.getText();
                    // An empty text or the literal string null means there is nothing to parse.
                    if(TextUtils.isEmpty(json)||json.equals("null")){
                        break;
                    }
                    JsonArray tempJsonArray = gson.fromJson(json, JsonArray.class);
                    for (JsonElement jsonElement : tempJsonArray) {
                        if(!jsonElement.isJsonObject()){
                            GTHomeworkLog.INSTANCE.log("构建小测题选项图文字符串解析数据出错啦，不是JsonObject");
                            continue;
                        }
                        // A fresh builder per object keeps each option separate; elements that are
                        // not JSON objects are logged and skipped.
                        SpannableStringBuilder spannableStringBuilder=new SpannableStringBuilder();
                        QuestionStyleBean questionStyleBean = gson.fromJson(jsonElement, QuestionStyleBean.class);
                        if (questionStyleBean == null) {
                            continue;
                        }
                        // Each option starts on its own line, and a missing idx or content is
                        // rendered as empty text, so an object with idx A and content 3 becomes a
                        // newline, A, two spaces and 3.
                        spannableStringBuilder.append("\n").append((questionStyleBean.idx==null)?"":questionStyleBean.idx).append("  ").append((questionStyleBean.content==null)?"":questionStyleBean.content);
                        spannableStringBuilders.add(spannableStringBuilder);
                    }
                    break;
                case 5:
                    String optionJson = dataBean.getText();
                    if (TextUtils.isEmpty(optionJson) || optionJson.equals("null")) {
                        break;
                    }
                    JsonArray optionJsonArray = gson.fromJson(optionJson, JsonArray.class);
                    for (JsonElement element : optionJsonArray) {
                        if (!element.isJsonArray()) {
                            GTHomeworkLog.INSTANCE.log("构建选项图文字符串解析数据出错啦，不是JsonArray");
                            continue;
                        }
                        // One builder collects every segment of a single inner array; an outer
                        // element that is not an array is logged and produces no builder.
                        SpannableStringBuilder optionTextSpan = new SpannableStringBuilder();
                        JsonArray tempArray = element.getAsJsonArray();
                        for (JsonElement jsonElement1 : tempArray) {
                            if (!jsonElement1.isJsonObject()) {
                                GTHomeworkLog.INSTANCE.log("构建选项图文字符串解析数据出错啦，不是JsonObject");
                                continue;
                            }
                            QuestionStyleBean questionStyleBean = gson.fromJson(jsonElement1, QuestionStyleBean.class);
                            if (questionStyleBean == null||questionStyleBean.typeEnum==null) {
                                continue;
                            }
                            // Segments without a typeEnum, or with a typeEnum not listed here, add
                            // nothing.
                            switch (questionStyleBean.typeEnum) {
                                case "text":
                                    if(questionStyleBean.content!=null){
                                        optionTextSpan.append(questionStyleBean.content);
                                    }
                                    break;
                                case "br":
                                    optionTextSpan.append("\n");
                                    break;
                                case "latex":
                                case "image":
                                case "table":
                                case "html":
                                    // Latex, image, table and html segments are all drawn as
                                    // pictures inline with the option text, but only when the
                                    // style declares both width and height.
                                    if(questionStyleBean.style==null||questionStyleBean.style.width==null||questionStyleBean.style.height==null){
                                        break;
                                    }
                                    // A width or height that does not parse as an integer stays 0;
                                    // when the other side is also within bounds,
                                    // decodeScaledBitmap then uses the file's real size instead of
                                    // the declared one.
                                    int imageWith = 0;
                                    int imageHeight = 0;
                                    try {
                                        imageWith = Integer.parseInt(questionStyleBean.style.width);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    try {
                                        imageHeight = Integer.parseInt(questionStyleBean.style.height);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    // urlMap turns the segment content into a file path; when no
                                    // mapping exists, the content itself is tried as a path.
                                    if(urlMap.get(questionStyleBean.content)!=null){
                                        questionStyleBean.content = urlMap.get(questionStyleBean.content);
                                    }
                                    Bitmap bitmap = decodeScaledBitmap(questionStyleBean.content==null?"":questionStyleBean.content, imageWith, imageHeight);
                                    if (bitmap != null) {
                                        // The placeholder text exists only to carry the span,
                                        // which covers its last two characters; when decoding
                                        // fails nothing is appended, so the picture drops out of
                                        // the option.
                                        optionTextSpan.append("图片");
                                        CenterImageSpan imageSpan = new CenterImageSpan(context, bitmap, 2);
                                        optionTextSpan.setSpan(imageSpan, optionTextSpan.length() - "图片".length(), optionTextSpan.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                                    }
                                    break;
                            }
                        }
                        // Added even when every segment was skipped, so an option yields an empty
                        // builder rather than vanishing from the list.
                        spannableStringBuilders.add(optionTextSpan);
                    }
                    break;
            }
        }
    }

    /**
     * Builds one section of a question, such as stem, answer or analysis. It appends to
     * spannableStringBuilders a single text builder followed by one builder per standalone image.
     * index is 0-based here and becomes the 1-based number given to buildPrefix, so index 0 with
     * TYPE_STEM starts the text with 1 and a dot. A null or empty list returns before anything,
     * including the heading, is added.
     */
    public void buildSpannableString(List<QuestionTypeDataBean> list, ArrayList<SpannableStringBuilder> spannableStringBuilders, HashMap<String, String> urlMap,int index,int type){
        if(list==null||list.size()==0){
            return;
        }
        // Standalone images are held here so they can be emitted after the whole text builder
        // rather than interleaved with it.
        ArrayList<SpannableStringBuilder> tempTextSpan = new ArrayList<>();
        SpannableStringBuilder textSpannableString=new SpannableStringBuilder();

        if(list.size()>0){
            buildPrefix(index+1,textSpannableString,type);
        }
        for (QuestionTypeDataBean dataBean:list){
            if(dataBean==null||dataBean.getType()==null){
                continue;
            }
            switch (dataBean.getType()){
                // Type 3 and type 6 entries both append their raw text unchanged.
                case 3:
                    if(dataBean.getText()!=null){
                        textSpannableString.append(dataBean.getText());
                    }
                    break;
                case 1:
                    // Type 1 entries are looked up in urlMap only; a URL with no mapping yields a
                    // null path, which buildImageSpan turns into an empty builder that is still
                    // added.
                    Image image = dataBean.getImage();
                    if (image == null||image.getUrl()==null) {
                        break;
                    }
                    int imageWidth = image.getWidth();
                    int imageHeight = image.getHeight();
                    String imgPath = image.getUrl();
                    SpannableStringBuilder imgPathSpan = buildImageSpan(urlMap.get(imgPath), imageWidth, imageHeight);
                    tempTextSpan.add(imgPathSpan);
                    break;
                case 6:
                    if (dataBean.getText() != null) {
                        textSpannableString.append(dataBean.getText());
                    }
                    break;
                // Type 5 text here is a flat JSON array of styled segments, unlike the nested
                // option arrays read by buildOptionSpannableString.
                case 5:
                    String engTextSpanString = dataBean.getText();
                    if (TextUtils.isEmpty(engTextSpanString) || engTextSpanString.equals("null")) {
                        break;
                    }
                    JsonArray engTempJsonArray = gson.fromJson(engTextSpanString, JsonArray.class);
                    for (JsonElement jsonElement : engTempJsonArray) {
                        if(!jsonElement.isJsonObject()){
                            GTHomeworkLog.INSTANCE.log("构建pdf图文字符串解析数据出错啦，不是JsonObject");
                            continue;
                        }
                        QuestionStyleBean questionStyleBean = gson.fromJson(jsonElement, QuestionStyleBean.class);
                        if (questionStyleBean == null||questionStyleBean.typeEnum==null) {
                            continue;
                        }
                        switch (questionStyleBean.typeEnum) {
                            case "text":
                                if(questionStyleBean.content!=null){
                                    textSpannableString.append(questionStyleBean.content);
                                }
                                break;
                            case "br":
                                textSpannableString.append("\n");
                                break;
                            // Image segments become standalone builders in tempTextSpan, so in the
                            // output they follow the section text instead of sitting at their
                            // position in it.
                            case "image":
                                if(questionStyleBean.style==null||questionStyleBean.style.width==null||questionStyleBean.style.height==null){
                                    break;
                                }
                                int engTextSpanImageWidth = 0;
                                int engTextSpanImageHeight = 0;
                                try {
                                    engTextSpanImageWidth = Integer.parseInt(questionStyleBean.style.width);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                try {
                                    engTextSpanImageHeight = Integer.parseInt(questionStyleBean.style.height);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                // As with options, an unmapped content string is used directly as
                                // the path.
                                if(urlMap.get(questionStyleBean.content)!=null){
                                    questionStyleBean.content = urlMap.get(questionStyleBean.content);
                                }
                                SpannableStringBuilder spanBuilder = buildImageSpan(questionStyleBean.content,engTextSpanImageWidth,engTextSpanImageHeight);
                                tempTextSpan.add(spanBuilder);
                                break;
                            // Latex segments, unlike image segments, are drawn inline with
                            // CenterImageSpan at their position in the text.
                            case "latex":
                                if(questionStyleBean.style==null||questionStyleBean.style.width==null||questionStyleBean.style.height==null){
                                    break;
                                }
                                int latexImagrWidth = 0;
                                int latexImageHeight = 0;
                                try {
                                    latexImagrWidth = Integer.parseInt(questionStyleBean.style.width);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                try {
                                    latexImageHeight = Integer.parseInt(questionStyleBean.style.height);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                if(urlMap.get(questionStyleBean.content)!=null){
                                    questionStyleBean.content = urlMap.get(questionStyleBean.content);
                                }
                                Bitmap bitmap = decodeScaledBitmap(questionStyleBean.content==null?"":questionStyleBean.content, latexImagrWidth, latexImageHeight);
                                if (bitmap != null) {
                                    textSpannableString.append("图片");
                                    CenterImageSpan imageSpan = new CenterImageSpan(context, bitmap, 2);
                                    textSpannableString.setSpan(imageSpan, textSpannableString.length() - "图片".length(), textSpannableString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                                }
                                break;
                        }
                    }
                    break;
            }
        }
        // The text builder comes first, then each standalone image in the order it appeared.
        spannableStringBuilders.add(textSpannableString);
        spannableStringBuilders.addAll(tempTextSpan);
    }

    /**
     * Returns every non-empty image or latex content string and every non-empty type 1 image URL,
     * walking each question's stem, options, answer and analysis in that order. Duplicates are
     * kept and null questions are skipped; a null or empty list gives an empty result. These are
     * the strings buildSpannableString looks up in urlMap.
     */
    public ArrayList<String> getImageUrls(List<QuestionDataBean> dataBeans){
        ArrayList<String> imageUrls = new ArrayList<>();
        if(dataBeans!=null&&dataBeans.size()>0){
            for (QuestionDataBean dataBean : dataBeans) {
                if(dataBean==null){
                    continue;
                }
                collectContentImageUrls(dataBean.getStemList(), imageUrls);
                collectOptionImageUrls(dataBean.getmQuestionOptionList(), imageUrls);
                collectContentImageUrls(dataBean.getAnswerList(), imageUrls);
                collectContentImageUrls(dataBean.getAnalysisList(), imageUrls);
            }
        }
        return imageUrls;
    }

    /**
     * Reads flat segment arrays in type 5 text and single images in type 1 entries, the same
     * shapes buildSpannableString reads; other entry types are ignored.
     */
    private void collectContentImageUrls(List<QuestionTypeDataBean> list,ArrayList<String> imageUrls){
        if (list != null && list.size() != 0) {
            for (QuestionTypeDataBean dataBean : list) {
                if(dataBean==null||dataBean.getType()==null){
                    continue;
                }
                switch (dataBean.getType()) {
                    case 5:
                        String engTextSpanString = dataBean.getText();
                        if (TextUtils.isEmpty(engTextSpanString) || engTextSpanString.equals("null")) {
                            break;
                        }
                        JsonArray engTempJsonArray = gson.fromJson(engTextSpanString, JsonArray.class);
                        for (JsonElement jsonElement : engTempJsonArray) {
                            if(!jsonElement.isJsonObject()){
                                GTHomeworkLog.INSTANCE.log("获取pdf图片链接解析数据出错啦，不是JsonObject");
                                continue;
                            }
                            QuestionStyleBean questionStyleBean = gson.fromJson(jsonElement, QuestionStyleBean.class);
                            if (questionStyleBean == null||questionStyleBean.typeEnum==null) {
                                continue;
                            }
                            switch (questionStyleBean.typeEnum) {
                                case "image":
                                case "latex":
                                    if(!TextUtils.isEmpty(questionStyleBean.content)){
                                        imageUrls.add(questionStyleBean.content);
                                    }
                                    break;
                            }
                        }
                        break;
                    case 1:
                        Image image = dataBean.getImage();
                        if(image==null){
                            break;
                        }
                        if(!TextUtils.isEmpty(image.getUrl())){
                            imageUrls.add(image.getUrl());
                        }
                        break;
                }
            }
        }
    }

    /**
     * Differs from collectContentImageUrls in expecting type 5 text to be an array of option
     * arrays, matching buildOptionSpannableString; table and html segments are not collected.
     */
    private void collectOptionImageUrls(List<QuestionTypeDataBean> list,ArrayList<String> imageUrls){
        if (list != null && list.size() != 0) {
            for (QuestionTypeDataBean dataBean : list) {
                if(dataBean==null||dataBean.getType()==null){
                    continue;
                }
                switch (dataBean.getType()) {
                    case 5:
                        String optionJson = dataBean.getText();
                        if (TextUtils.isEmpty(optionJson) || optionJson.equals("null")) {
                            break;
                        }
                        JsonArray optionJsonArray = gson.fromJson(optionJson, JsonArray.class);
                        for (JsonElement element : optionJsonArray) {
                            if(!element.isJsonArray()){
                                GTHomeworkLog.INSTANCE.log("获取选项图片链接解析数据出错啦，不是JsonArray");
                                continue;
                            }
                            JsonArray tempJA = element.getAsJsonArray();
                            for (JsonElement jsonElement : tempJA) {
                                if(!jsonElement.isJsonObject()){
                                    GTHomeworkLog.INSTANCE.log("获取选项图片链接解析数据出错啦，不是JsonObject");
                                    continue;
                                }
                                QuestionStyleBean questionStyleBean = gson.fromJson(jsonElement, QuestionStyleBean.class);
                                if (questionStyleBean == null) {
                                    continue;
                                }
                                if(questionStyleBean.typeEnum==null){
                                    continue;
                                }
                                switch (questionStyleBean.typeEnum) {
                                    case "image":
                                    case "latex":
                                        if(!TextUtils.isEmpty(questionStyleBean.content)){
                                            imageUrls.add(questionStyleBean.content);
                                        }
                                        break;
                                }
                            }
                        }
                        break;
                    case 1:
                        Image image = dataBean.getImage();
                        if(image==null){
                            break;
                        }
                        if(!TextUtils.isEmpty(image.getUrl())){
                            imageUrls.add(image.getUrl());
                        }
                        break;
                }
            }
        }
    }

    /**
     * Decodes the file at path for display at about the declared size, returning null when the
     * file does not exist or when any exception is raised while decoding or scaling. Declared
     * sizes within 532 by 702 are scaled to 90 percent, larger ones are subsampled toward those
     * bounds, and zero sizes fall back to the file's real size capped at 532 wide.
     */
    private Bitmap decodeScaledBitmap(String path, int imageWidth, int imageHeight) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        try {
            // images larger than 532x702 are downsampled to fit
            if (imageWidth > 532 || imageHeight > 702) {
                // The larger of the two ratios decides, so both sides are brought toward the
                // bounds: 1064 by 702 gives ratios 2 and 1, so the ratio is 2.
                float ratioWidth = imageWidth * 1.0f / 532.0f;
                float ratioHeight = imageHeight * 1.0f / 702.0f;
                float ratio = Math.max(ratioWidth, ratioHeight);
                options.outWidth = (int) (imageWidth / ratio);
                options.outHeight = (int) (imageHeight / ratio);
                options.inJustDecodeBounds = false;
                // The ratio is rounded up, so a ratio of 1.5 requests a sample size of 2.
                options.inSampleSize = (int) Math.ceil(ratio);
                if (new File(path).exists()) {
                    return BitmapFactory.decodeFile(path, options);
                } else {
                    return null;
                }
            } else {
                // Images within bounds are shrunk to 90 percent of their declared size, so 400 by
                // 300 becomes 360 by 270.
                imageWidth = Math.round(imageWidth * 0.9f);
                imageHeight = Math.round(imageHeight * 0.9f);
                if (new File(path).exists()) {
                    // A bounds-only pass fills outWidth and outHeight with the file's real size
                    // before the full decode.
                    options.inJustDecodeBounds = true;
                    BitmapFactory.decodeFile(path, options);
                    options.inJustDecodeBounds = false;
                    Bitmap bitmap = BitmapFactory.decodeFile(path, options);
                    // Declared sizes win when both are positive; otherwise the real size is used.
                    if (imageWidth > 0 && imageHeight > 0) {
                        return Bitmap.createScaledBitmap(bitmap, imageWidth, imageHeight, true);
                    }
                    int outW = options.outWidth;
                    int outH = options.outHeight;
                    // A real width over 532 is capped at 532 while keeping the aspect ratio, so
                    // 1064 by 800 becomes 532 by 400; narrower images are returned as decoded.
                    if (outW > 532) {
                        float fixRatio = (outW * 1.0f) / 532;
                        return Bitmap.createScaledBitmap(bitmap, 532, (int) (outH / fixRatio), true);
                    }
                    return bitmap;
                } else {
                    return null;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Wraps a decoded image in a builder of its own whose whole placeholder text carries a plain
     * ImageSpan. A null path is treated as an empty one, and a failed decode returns an empty
     * builder rather than null.
     */
    private SpannableStringBuilder buildImageSpan(String path, int widthPx, int heightPx) {
        SpannableStringBuilder imgPathSpan = new SpannableStringBuilder();
        Bitmap bitmap = decodeScaledBitmap(path==null?"":path, widthPx, heightPx);
        if (bitmap != null) {
            imgPathSpan.append("图片");
            ImageSpan imageSpan = new ImageSpan(context, bitmap);
            imgPathSpan.setSpan(imageSpan, 0, imgPathSpan.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        return imgPathSpan;
    }

    /**
     * Writes the section heading for the 1-based question number index. Stems get a newline before
     * every number except the first. Answers get a newline, optionally the number, and the answer
     * label. Analyses get a newline, the analysis label and another newline, so their text starts
     * on its own line. Any other type writes nothing.
     */
    public void buildPrefix(int index, SpannableStringBuilder textSpanBuilder, int type) {
        //构建题号
        if (type == TYPE_STEM) {
            if(index!=1){
                textSpanBuilder.append("\n");
            }
            buildSerial(index,textSpanBuilder);
        }
        //构建答案前缀
        if (type == TYPE_ANSWER) {
            textSpanBuilder.append("\n");
            // Only when pdfModelType is 2 does the answer repeat the number, giving for question 3
            // a newline, then 3 and a dot, then the label.
            if(pdfModelType==2){
                buildSerial(index,textSpanBuilder);
            }
            textSpanBuilder.append("【答案】");
        }
        //构建解析前缀
        if (type == TYPE_ANALYSIS) {
            textSpanBuilder.append("\n");
            textSpanBuilder.append("【解析】").append("\n");
        }
    }

    /**
     * Writes the number followed by a dot and a space, so index 12 yields the text 12 and a dot.
     */
    public void buildSerial(int index,SpannableStringBuilder textSpanBuilder){
        textSpanBuilder.append(String.valueOf(index)).append(". ");
    }

    public int getPdfModelType() {
        return pdfModelType;
    }

    /**
     * Takes effect on the next buildPrefix call; headings already written are not changed.
     */
    public void setPdfModelType(int pdfModelType) {
        this.pdfModelType = pdfModelType;
    }
}
