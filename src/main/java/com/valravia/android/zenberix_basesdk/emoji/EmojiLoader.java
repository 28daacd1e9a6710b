/*
 * Supplies three preset emoji sets as lists of LocalEmojiModel, each built from parallel static
 * string arrays of keys, image URLs, names, English names and texts. The lists are static and
 * shared: a getter fills a list from its arrays only when that list is empty, then returns the
 * same list object each time, so any change a caller makes to it is seen by every later caller.
 * initPresetEmoji replaces a set's contents instead; the replacement stays until the list is
 * emptied, after which the next getter call restores the built-in entries. Two getListEmoji
 * overloads choose a set, one by a Boolean and one by EmotionClientType.
 */
package com.valravia.android.zenberix_basesdk.emoji;

import java.util.ArrayList;
import java.util.List;

public class EmojiLoader {
    /**
     * Common has no list of its own: initPresetEmoji ignores it and the enum getter maps it to the
     * Valdenix set.
     */
    public enum EmotionClientType {
        Common,
        Valdenix,
        Gsx,
        Weishi
    }

    /**
     * These list references never change; the lists are only cleared and refilled, so a list
     * handed out earlier stays live and shows later replacements.
     */
    private final static List<LocalEmojiModel> listEmojiGsx = new ArrayList<LocalEmojiModel>();
    private final static List<LocalEmojiModel> listEmojiValdeNix = new ArrayList<LocalEmojiModel>();
    private final static List<LocalEmojiModel> listEmojiWeishi = new ArrayList<LocalEmojiModel>();

    /**
     * The five Gsx arrays are matched by index: position i in each describes the same emoji, and
     * each holds 16 entries. An emoji added to one array must be added to all five at the same
     * position.
     */
    private final static String[] arrayKeyGsx = new String[]{
            "cb", "dk", "dy", "fz", "hk", "hx", "jy", "lh", "pz", "se", "sh", "tp", "wx", "wy", "yu", "yw"
    };
    private final static String[] arrayNameGsx = new String[]{
            "看好你呦", "加油", "优秀", "努力", "来呀学习啊", "好滴", "赞", "牛", "好棒", "暗中观察", "谢谢", "解除封印", "开心", "嗯嗯", "顶呱呱", "疑问"
    };
    private final static String[] arrayNameEnGsx = new String[]{
            " ", " ", " ", " ", " ", " ", " ", " ", " ", " ", " ", " ", " ", " ", " ", " "
    };
    private final static String[] arrayTextGsx = new String[]{
            " ", " ", " ", " ", " ", " ", " ", " ", " ", " ", " ", " ", " ", " ", " ", " "
    };
    private final static String[] arrayUrlGsx = new String[]{
            "https://imgs.example/tools/set-one-emoji/khn.gif",
            "https://imgs.example/tools/set-one-emoji/jy.gif",
            "https://imgs.example/tools/set-one-emoji/yx.gif",
            "https://imgs.example/tools/set-one-emoji/nl.gif",
            "https://imgs.example/tools/set-one-emoji/lxx.gif",
            "https://imgs.example/tools/set-one-emoji/hd.gif",
            "https://imgs.example/tools/set-one-emoji/zz.gif",
            "https://imgs.example/tools/set-one-emoji/nn.gif",
            "https://imgs.example/tools/set-one-emoji/hb.gif",
            "https://imgs.example/tools/set-one-emoji/azgc.gif",
            "https://imgs.example/tools/set-one-emoji/xx.gif",
            "https://imgs.example/tools/set-one-emoji/jcfy.gif",
            "https://imgs.example/tools/set-one-emoji/kx.gif",
            "https://imgs.example/tools/set-one-emoji/ee.gif",
            "https://imgs.example/tools/set-one-emoji/dgg.gif",
            "https://imgs.example/tools/set-one-emoji/yw.gif",
    };

    /**
     * The five Valdenix arrays hold 41 entries each, matched by index like the Gsx ones. Text
     * values are separate data and do not always equal the key at the same index.
     */
    private final static String[] arrayKeyValdeNix = new String[]{
            "100", "666", "an", "bbd", "cmxx", "easy", "gfpw", "gs", "gz", "jdgz", "jxnl", "jy2", "kx",
             "md", "ng", "sd", "tmhl", "wl", "xb", "xx", "yjb", "yw2", "yx", "zan", "zhhxx", "lta","ltb", "ltc",
            "ltd", "lte", "ltf",  "n0","n1", "n2", "n3", "n4", "n5", "n6","n7", "n8", "n9"
    };
    private final static String[] arrayUrlValdeNix = {
            "https://imgs.example/tools/set-two-emoji/100.png",
            "https://imgs.example/tools/set-two-emoji/666.png",
            "https://imgs.example/tools/set-two-emoji/an.png",
            "https://imgs.example/tools/set-two-emoji/bbd.png",
            "https://imgs.example/tools/set-two-emoji/cmxx.png",
            "https://imgs.example/tools/set-two-emoji/easy.png",
            "https://imgs.example/tools/set-two-emoji/gfpw.png",
            "https://imgs.example/tools/set-two-emoji/gs.png",
            "https://imgs.example/tools/set-two-emoji/gz.png",
            "https://imgs.example/tools/set-two-emoji/jdgz.png",
            "https://imgs.example/tools/set-two-emoji/jxnl.png",
            "https://imgs.example/tools/set-two-emoji/jy2.png",
            "https://imgs.example/tools/set-two-emoji/kx.png",
            "https://imgs.example/tools/set-two-emoji/md.png",
            "https://imgs.example/tools/set-two-emoji/ng.png",
            "https://imgs.example/tools/set-two-emoji/sd.png",
            "https://imgs.example/tools/set-two-emoji/tmhl.png",
            "https://imgs.example/tools/set-two-emoji/wl.png",
            "https://imgs.example/tools/set-two-emoji/xb.png",
            "https://imgs.example/tools/set-two-emoji/xx.png",
            "https://imgs.example/tools/set-two-emoji/yjb.png",
            "https://imgs.example/tools/set-two-emoji/yw2.png",
            "https://imgs.example/tools/set-two-emoji/yx.png",
            "https://imgs.example/tools/set-two-emoji/zan.png",
            "https://imgs.example/tools/set-two-emoji/zhhxx.png",
            "https://imgs.example/tools/set-two-emoji/lta.png",
            "https://imgs.example/tools/set-two-emoji/ltb.png",
            "https://imgs.example/tools/set-two-emoji/ltc.png",
            "https://imgs.example/tools/set-two-emoji/ltd.png",
            "https://imgs.example/tools/set-two-emoji/lte.png",
            "https://imgs.example/tools/set-two-emoji/ltf.png",
            "https://imgs.example/tools/set-two-emoji/n0.png",
            "https://imgs.example/tools/set-two-emoji/n1.png",
            "https://imgs.example/tools/set-two-emoji/n2.png",
            "https://imgs.example/tools/set-two-emoji/n3.png",
            "https://imgs.example/tools/set-two-emoji/n4.png",
            "https://imgs.example/tools/set-two-emoji/n5.png",
            "https://imgs.example/tools/set-two-emoji/n6.png",
            "https://imgs.example/tools/set-two-emoji/n7.png",
            "https://imgs.example/tools/set-two-emoji/n8.png",
            "https://imgs.example/tools/set-two-emoji/n9.png",
    };
    private final static String[] arrayNameValdeNix = new String[]{
            "100分", "666", "爱你", "棒棒哒", "沉迷学习", "so easy", "高分喷雾", "高手", "鼓掌", "记得更正", "继续努力", "加油", "开心", "妙答", "难过", "收到", "太马虎了", "捂脸", "学霸", "谢谢", "有进步", "疑问", "优秀","赞","再好好想想","A","B","C","D","E","F","0","1","2","3","4","5","6","7","8","9"
    };
    private final static String[] arrayNameEnValdeNix = new String[]{
            "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "",  "", "", "", "", "", "", "", "", "", "", "", "", ""
    };
    private final static String[] arrayTextValdeNix = new String[]{
            "100f", "666", "an", "bbd", "cmxx", "easy", "gfpw", "gs", "gz", "jdgz", "jxnl", "jy2", "kx", "md", "ng", "sd", "tmhl", "wl", "xb", "xx", "yjb", "yw2", "yx", "zan", "zhhx", "a", "b", "c", "d", "e", "f", "0", "1", "2", "3", "4", "5", "6", "7", "8", "9"
    };

    /**
     * A null argument throws NullPointerException on unboxing. true gives the Gsx list and false
     * gives the Valdenix list. This overload never returns the Weishi list.
     */
    public static List<LocalEmojiModel> getListEmoji(Boolean gsx) {
        if (gsx) {
            // The arrays are read only while the list is empty. A set filled by initPresetEmoji
            // with a non-empty list is therefore returned as given and is not merged with the
            // presets.
            if(listEmojiGsx.size()==0) {
                // The loop runs to the key array's length, so a shorter companion array throws
                // ArrayIndexOutOfBoundsException partway through. That leaves the list partly
                // filled, and later calls then return it as it is.
                for (int i = 0; i < arrayKeyGsx.length; i++) {
                    // For example, i = 0 pairs key "cb" with the first URL, the first name and the
                    // first entries of the other two arrays.
                    listEmojiGsx.add(new LocalEmojiModel(arrayKeyGsx[i], arrayUrlGsx[i], arrayNameGsx[i], arrayNameEnGsx[i], arrayTextGsx[i]));
                }
            }
            return listEmojiGsx;
        } else {
            if(listEmojiValdeNix.size()==0) {
                for (int i = 0; i < arrayKeyValdeNix.length; i++) {
                    listEmojiValdeNix.add(new LocalEmojiModel(arrayKeyValdeNix[i], arrayUrlValdeNix[i], arrayNameValdeNix[i], arrayNameEnValdeNix[i], arrayTextValdeNix[i]));
                }
            }
            return listEmojiValdeNix;
        }
    }


    /**
     * Copies the given list's elements into the shared list rather than keeping the caller's list,
     * so later adds or removals on the argument do not change the set. A null type throws
     * NullPointerException at the switch, and Common matches no case, so nothing changes. Passing
     * an empty list empties the set, and the next getter call rebuilds it from the arrays. A null
     * list throws NullPointerException from addAll after clear has already run, which leaves that
     * set empty.
     */
    public static void initPresetEmoji(EmotionClientType emotionClientType,List<LocalEmojiModel> listEmoji){
        switch (emotionClientType){
            case Gsx:
                listEmojiGsx.clear();
                listEmojiGsx.addAll(listEmoji);
                break;
            case Valdenix:
                listEmojiValdeNix.clear();
                listEmojiValdeNix.addAll(listEmoji);
                break;
            case Weishi:
                listEmojiWeishi.clear();
                listEmojiWeishi.addAll(listEmoji);
                break;
        }
    }

    /**
     * Anything other than Gsx or Weishi, including Common and null, gives the Valdenix list.
     */
    public static List<LocalEmojiModel> getListEmoji(EmotionClientType emotionClientType) {
        // The checks use ==, so a null type raises no exception here and falls through to the
        // Valdenix branch.
        if (emotionClientType == EmotionClientType.Gsx) {
            if(listEmojiGsx.size()==0) {
                for (int i = 0; i < arrayKeyGsx.length; i++) {
                    listEmojiGsx.add(new LocalEmojiModel(arrayKeyGsx[i], arrayUrlGsx[i], arrayNameGsx[i], arrayNameEnGsx[i], arrayTextGsx[i]));
                }
            }
            return listEmojiGsx;
        } else if (emotionClientType == EmotionClientType.Weishi) {
            // Only this overload fills or returns the Weishi list; the Boolean overload cannot
            // reach it.
            if(listEmojiWeishi.size()==0) {
                for (int i = 0; i < arrayKeyWS.length; i++) {
                    listEmojiWeishi.add(new LocalEmojiModel(arrayKeyWS[i], arrayUrlWS[i], arrayNameWS[i], arrayNameEnWS[i], arrayTextWS[i]));
                }
            }
            return listEmojiWeishi;
        } else {
            if(listEmojiValdeNix.size()==0) {
                for (int i = 0; i < arrayKeyValdeNix.length; i++) {
                    listEmojiValdeNix.add(new LocalEmojiModel(arrayKeyValdeNix[i], arrayUrlValdeNix[i], arrayNameValdeNix[i], arrayNameEnValdeNix[i], arrayTextValdeNix[i]));
                }
            }
            return listEmojiValdeNix;
        }
    }

    /**
     * The Weishi arrays hold 16 entries each and use the same keys as Gsx, but in a different
     * order and with their own names and URLs. All static arrays are set up during class
     * initialization, before any static method runs, so declaring them after the getters is fine.
     */
    private final static String[] arrayKeyWS = new String[]{
            "cb", "dk", "hk", "dy", "fz", "lh", "hx", "jy", "pz", "se", "sh", "tp", "wx", "wy", "yu", "yw"
    };
    private final static String[] arrayNameWS = new String[]{
            "崇拜", "大哭", "好困", "得意", "奋战", "厉害", "憨笑", "惊讶", "撇嘴", "色", "衰", "调皮", "微笑", "无语", "晕", "疑问"
    };
    private final static String[] arrayNameEnWS = new String[]{
            " ", " ", " ", " ", " ", " ", " ", " ", " ", " ", " ", " ", " ", " ", " ", " "
    };
    private final static String[] arrayTextWS = new String[]{
            " ", " ", " ", " ", " ", " ", " ", " ", " ", " ", " ", " ", " ", " ", " ", " "
    };
    /**
     * These URLs follow arrayKeyWS's order, not the Gsx order. For example, index 2 here goes with
     * key "hk", while index 2 in the Gsx arrays goes with "dy".
     */
    private final static String[] arrayUrlWS = new String[]{
            "https://imgs.example/tools/94873528b42efbfed61c2d866b498dc7/cb.png",
            "https://imgs.example/tools/3891652091d99ac23a5d01d8b6d7c71a/dk.png",
            "https://imgs.example/tools/91f7d38bfe85c28891154f043bc0f75a/hk.png",
            "https://imgs.example/tools/498c36438cc3f07720edd8ee229376c0/dy.png",
            "https://imgs.example/tools/eb4d9d1e968a19cd8001ed634e7863ab/fz.png",
            "https://imgs.example/tools/06d14cf5deb0ee45766b59a5d38b088a/lh.png",
            "https://imgs.example/tools/c20563766f25bf2c953173508dd92fe2/hx.png",
            "https://imgs.example/tools/a59a912265ca0b853a832fb90a4a2ced/jy.png",
            "https://imgs.example/tools/5c0e44899476851d88f7d3ff16f13e6c/pz.png",
            "https://imgs.example/tools/4c546914d508c5d829f5b4a6b033674a/se.png",
            "https://imgs.example/tools/9fa5856f65e8eda66496d84a31621705/sh.png",
            "https://imgs.example/tools/e722061de8094c52f2d2662b3db2c73d/tp.png",
            "https://imgs.example/tools/09caef61c44a80d61363b6fd0851e0ac/wx.png",
            "https://imgs.example/tools/4beee91a378f94da53458e70c0e32699/wy.png",
            "https://imgs.example/tools/77ae1fd290cf6e8fc54bdb674afe44a1/yu.png",
            "https://imgs.example/tools/46717612182b70b0ca41ca36bb852700/yw.png",
    };

}
