/*
 * Holds one evaluation response as Gson fills it from JSON, with each field bound to its key
 * through @SerializedName. Scores, status, audio size and duration are primitives, so a key
 * missing from a message reads as 0 or false, while the object fields and the word list stay null.
 * isLastResponse tells whether more results follow. getVadDetail is the only accessor that
 * replaces a missing value.
 */
package com.ixtavan.lib.speech.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class EvaluatorResult {

    @SerializedName("demixed_audio")
    private String demixedAudio;

    @SerializedName("vad_detail")
    private VadDetail vadDetail;

    @SerializedName("url")
    private String url;

    @SerializedName("byte_size")
    private long byteSize;

    @SerializedName("duration")
    private long duration;

    @SerializedName("status")
    private int status;

    @SerializedName("overall")
    private int overall;

    @SerializedName("integrity")
    private int integrity;

    @SerializedName("fluency")
    private int fluency;

    @SerializedName("base_info")
    private BaseInfo baseInfo;

    /**
     * The key is the capitalised ContentInfo, unlike the snake_case keys around it, so the JSON
     * must use exactly that spelling.
     */
    @SerializedName("ContentInfo")
    private ContentInfo contentInfo;

    @SerializedName("word_infos")
    private List<WordInfosItem> wordInfos;

    /**
     * Gson sets this from the field annotation, so the accessor names setLastResponse and
     * isLastResponse play no part in parsing.
     */
    @SerializedName("is_last_response")
    private boolean isLastResponse;

    /**
     * A missing vad_detail yields a fresh empty VadDetail whose getters all return 0. It is not
     * stored, so each such call returns a new instance and the field stays null.
     */
    public VadDetail getVadDetail() {
        return vadDetail == null ? new VadDetail() : vadDetail;
    }

    public void setVadDetail(VadDetail vadDetail) {
        this.vadDetail = vadDetail;
    }

    public String getDemixedAudio() {
        return demixedAudio;
    }

    public void setDemixedAudio(String demixedAudio) {
        this.demixedAudio = demixedAudio;
    }

    public void setIntegrity(int integrity) {
        this.integrity = integrity;
    }

    public int getIntegrity() {
        return integrity;
    }

    public void setContentInfo(ContentInfo contentInfo) {
        this.contentInfo = contentInfo;
    }

    public ContentInfo getContentInfo() {
        return contentInfo;
    }

    public void setOverall(int overall) {
        this.overall = overall;
    }

    public int getOverall() {
        return overall;
    }

    public void setFluency(int fluency) {
        this.fluency = fluency;
    }

    public int getFluency() {
        return fluency;
    }

    public void setBaseInfo(BaseInfo baseInfo) {
        this.baseInfo = baseInfo;
    }

    public BaseInfo getBaseInfo() {
        return baseInfo;
    }

    public void setWordInfos(List<WordInfosItem> wordInfos) {
        this.wordInfos = wordInfos;
    }

    /**
     * Returns null when the message had no word_infos key, so callers iterating it must allow for
     * that.
     */
    public List<WordInfosItem> getWordInfos() {
        return wordInfos;
    }

    public void setLastResponse(boolean isLastResponse) {
        this.isLastResponse = isLastResponse;
    }

    public boolean isLastResponse() {
        return isLastResponse;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public long getByteSize() {
        return byteSize;
    }

    public void setByteSize(long byteSize) {
        this.byteSize = byteSize;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    /**
     * Prints the VAD detail under the label speechDuration and goes through getVadDetail, so a
     * missing detail shows as an empty VadDetail instead of null.
     */
    @Override
    public String toString() {
        return "EvaluatorResult{" +
                "url='" + url + '\'' +
                ", byteSize=" + byteSize +
                ", duration=" + duration +
                ", integrity=" + integrity +
                ", contentInfo=" + contentInfo +
                ", overall=" + overall +
                ", fluency=" + fluency +
                ", baseInfo=" + baseInfo +
                ", wordInfos=" + wordInfos +
                ", isLastResponse=" + isLastResponse +
                ", status=" + status +
                ", speechDuration=" + getVadDetail() +
                '}';
    }
}
