/*
 * Parcelable bean holding the strings, flags and nested objects one share needs, including three
 * nested ShareModel values that each carry their own variant of the same data. writeToParcel and
 * the Parcel constructor form a pair: they write and read the same fields in the same order, and
 * CREATOR routes framework unparceling to that constructor. Nested models travel through
 * writeParcelable, so a whole tree of models is written and rebuilt in one pass. Fields are public
 * and are reached directly as well as through the getters and setters.
 */
package com.callaria.superclass.common.share.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ShareModel implements Parcelable {
    public String img_url;
    public String text;
    public String url;
    public String title;
    public String content;
    public String img;
    public String price;
    public String brief;
    /**
     * Field initializers run for every constructor, but the Parcel constructor then overwrites
     * them with what was written, so a page written out as null comes back null rather than
     * "native".
     */
    public String page = "native";
    public boolean isMiniProgram;
    public MiniProgramInfo miniProgramInfo;
    public ShareModel share_weixin;
    public ShareModel share_pyq;
    public ShareModel share_reward;
    public CommunityPosterInfo communityPosterInfo;
    public boolean against;
    public String againstUrl;
    public boolean block;
    public String blockStatus = "1";
    public String pageFrom = "";
    public String blacklistedPosterNumber = "";
    public String copyShareUrl = "";

    /**
     * Sets only the listed fields; page, blockStatus, pageFrom and the others keep their
     * initializer values, and isMiniProgram, against and block stay false.
     */
    public ShareModel(String img_url, String text, String url, String title, String content, String img, String price, String brief, ShareModel share_weixin, ShareModel share_pyq, ShareModel share_reward) {
        this.img_url = img_url;
        this.text = text;
        this.url = url;
        this.title = title;
        this.content = content;
        this.img = img;
        this.share_weixin = share_weixin;
        this.share_pyq = share_pyq;
        this.price = price;
        this.brief = brief;
        this.share_reward = share_reward;
    }

    public static Parcelable.Creator<ShareModel> getCREATOR() {
        return CREATOR;
    }

    public String getImg_url() {
        return img_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getBreif() {
        return brief;
    }

    public void setBreif(String brief) {
        this.brief = brief;
    }

    public ShareModel getShare_weixin() {
        return share_weixin;
    }

    public void setShare_weixin(ShareModel share_weixin) {
        this.share_weixin = share_weixin;
    }

    public ShareModel getShare_pyq() {
        return share_pyq;
    }

    public void setShare_pyq(ShareModel share_pyq) {
        this.share_pyq = share_pyq;
    }

    public ShareModel getShare_reward() {
        return share_reward;
    }

    public void setShare_reward(ShareModel share_reward) {
        this.share_reward = share_reward;
    }

    @Override
    public String toString() {
        // Nested models print through their own toString, so a chain of share_weixin values prints
        // recursively; fields declared after page, except the three nested models, are left out.
        return "ShareModel{" +
                "img_url='" + img_url + '\'' +
                ", text='" + text + '\'' +
                ", url='" + url + '\'' +
                ", title='" + title + '\'' +
                ", content='" + content + '\'' +
                ", img='" + img + '\'' +
                ", price='" + price + '\'' +
                ", brief='" + brief + '\'' +
                ", page='" + page + '\'' +
                ", share_weixin=" + share_weixin +
                ", share_pyq=" + share_pyq +
                ", share_reward=" + share_reward +
                '}';
    }

    @Override
    public int describeContents() {
        // Zero means the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here is a contract with the Parcel constructor: a field added, removed or
        // moved must change both places at the same position, or every later read picks up the
        // wrong value.
        dest.writeString(this.img_url);
        dest.writeString(this.text);
        dest.writeString(this.url);
        dest.writeString(this.title);
        dest.writeString(this.content);
        dest.writeString(this.img);
        dest.writeString(this.price);
        dest.writeString(this.brief);
        dest.writeString(this.page);
        // Booleans travel as one byte, 1 or 0; the reader turns any nonzero byte into true.
        dest.writeByte(this.isMiniProgram ? (byte) 1 : (byte) 0);
        dest.writeParcelable(this.miniProgramInfo, 0);
        // writeParcelable writes the class name and then the object's own writeToParcel output, so
        // each nested ShareModel recurses through this method; a null field is written as a null
        // marker and reads back as null.
        dest.writeParcelable(this.share_weixin, 0);
        dest.writeParcelable(this.share_pyq, 0);
        dest.writeParcelable(this.share_reward, 0);
        dest.writeParcelable(this.communityPosterInfo, 0);
        dest.writeByte(this.against ? (byte) 1 : (byte) 0);
        dest.writeString(this.againstUrl);
        dest.writeByte(this.block ? (byte) 1 : (byte) 0);
        dest.writeString(this.blockStatus);
        dest.writeString(this.pageFrom);
        dest.writeString(this.blacklistedPosterNumber);
        dest.writeString(this.copyShareUrl);
    }

    public ShareModel() {
    }

    /**
     * Reads in exactly the order writeToParcel wrote; CREATOR builds objects only through this
     * constructor.
     */
    protected ShareModel(Parcel in) {
        this.img_url = in.readString();
        this.text = in.readString();
        this.url = in.readString();
        this.title = in.readString();
        this.content = in.readString();
        this.img = in.readString();
        this.price = in.readString();
        this.brief = in.readString();
        this.page = in.readString();
        this.isMiniProgram = in.readByte() != 0;
        this.miniProgramInfo = in.readParcelable(MiniProgramInfo.class.getClassLoader());
        // The class loader lets readParcelable resolve the class name stored by writeParcelable
        // before it calls that class's CREATOR.
        this.share_weixin = in.readParcelable(ShareModel.class.getClassLoader());
        this.share_pyq = in.readParcelable(ShareModel.class.getClassLoader());
        this.share_reward = in.readParcelable(ShareModel.class.getClassLoader());
        this.communityPosterInfo = in.readParcelable(CommunityPosterInfo.class.getClassLoader());
        this.against = in.readByte() != 0;
        this.againstUrl = in.readString();
        this.block = in.readByte() != 0;
        this.blockStatus = in.readString();
        this.pageFrom = in.readString();
        this.blacklistedPosterNumber = in.readString();
        this.copyShareUrl = in.readString();
    }

    /**
     * The Parcelable mechanism looks this field up by the name CREATOR, so it has to stay public
     * static and keep that name.
     */
    public static final Parcelable.Creator<ShareModel> CREATOR = new Parcelable.Creator<ShareModel>() {
        @Override
        public ShareModel createFromParcel(Parcel source) {
            return new ShareModel(source);
        }

        @Override
        public ShareModel[] newArray(int size) {
            // Returns an array of nulls sized for the framework to fill.
            return new ShareModel[size];
        }
    };
}
