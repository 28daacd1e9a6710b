/*
 * Models one order as Gson parses it from JSON through the @SerializedName keys, with nested
 * static types for the course, order state, delivery, gifts, textbooks, display controls and
 * renewal data. The methods only read that parsed state: the two shouldHide checks look into
 * orderListDisplayControlVO, and isAddressEmpty looks into order. equals and hashCode key on
 * order_no, and MyOrdersData.addMore relies on them to skip duplicates while merging pages.
 * chooseGiftDeadline is set as an absolute time, but only when setChooseGiftDeadline is called.
 */
package com.callaria.superclass.order.common.network.bean;

import com.callaria.superclass.common.address.bean.MyAddressInfo;
import com.callaria.superclass.common.course.ProductData;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class MyOrder implements Serializable {

    /**
     * The value of OrderData.need_address that isAddressEmpty treats as an address still to be
     * filled in.
     */
    private static final int ADDRESS_EMPTY = 1;

    public static final int ORDER_TYPE_HAS_NO_PAY = 1;
    public static final int ORDER_TYPE_HAS_PAY = 2;
    public static final int ORDER_TYPE_HAS_PAY_WAIT_CONFIRM = 3;
    public static final int ORDER_TYPE_MANUAL_CANCEL = 4;
    public static final int ORDER_TYPE_AUTO_CANCEL = 5;
    public static final int ORDER_TYPE_HAS_REFUND = 6;
    public static final int ORDER_TYPE_PAY_BALANCE = 8;
    public static final int ORDER_TYPE_HAS_TRANSFER_OUT = 11;
    /**
     * TYPE_DEPOSIT has the same value, 2, as ORDER_TYPE_HAS_PAY, so its meaning depends on which
     * field it is compared with.
     */
    public static final int TYPE_DEPOSIT = 2;

    @SerializedName("orderNo")
    public String order_no;
    @SerializedName("orderStatus")
    public int order_status;
    @SerializedName("origPrice")
    public int orig_price;
    @SerializedName("payTime")
    public long pay_time;
    @SerializedName("orderInfoSource")
    public OrderInfoSource orderInfoSource;
    @SerializedName("timeLeft")
    public int time_left;
    @SerializedName("course")
    public CourseData course;
    @SerializedName("courseList")
    public List<CourseAndOrder> course_list;
    @SerializedName("address")
    public MyAddressInfo address;
    @SerializedName("order")
    public OrderData order;
    @SerializedName("delivery")
    public DeliveryData delivery;
    @SerializedName("activity")
    public ActivityInfoData activity;
    @SerializedName("needChooseGifts")
    public List<ChooseGift> needChooseGifts;

    /**
     * Holds the current time plus the duration passed to setChooseGiftDeadline, in epoch
     * milliseconds. It stays at its parsed or default value until that setter runs.
     */
    @Expose
    public long chooseGiftDeadline;

    @SerializedName("chooseGiftValidMilli")
    public long chooseGiftValidMilli;

    /**
     * Unlike the other fields it is private, so code reaches it through getPayPlats and
     * setPayPlats.
     */
    @SerializedName("payPlats")
    private List<PayEntryPlatItem> payPlats;

    /**
     * 课程tag和价格的展示逻辑
     */
    @SerializedName("orderListPayView")
    public OrderDisplayControlVO orderListDisplayControlVO;

    /**
     * 富媒体的Banner图
     */
    public String bannerUrl;

    /**
     * 补费 重购的信息
     */
    @SerializedName("orderDetailRenewalVO")
    public OrderRenewalVO orderDetailRenewalVO;

    public static class OrderRenewalVO implements Serializable {
        /**
         * 重购类型
         */
        @SerializedName("type")
        public int type;

        /**
         * 倒计时类型需要的价格
         */
        @SerializedName("price")
        public long price;

        /**
         * 距离补费的倒计时
         */
        @SerializedName("countDown")
        public long countDown;

        /**
         * 支持余额支付的价格
         */
        @SerializedName("balancePrice")
        public long balancePrice;

        /**
         * 余额支付途径的抵扣金额
         */
        @SerializedName("deductionPrice")
        public long deductionPrice;

        /**
         * 余额支付途径的开始时间
         */
        @SerializedName("balanceStartTime")
        public long balanceStartTime;

        /**
         * 余额支付途径的结束时间
         */
        @SerializedName("balanceEndTime")
        public long balanceEndTime;

        /**
         * 当前时间
         */
        @SerializedName("curTime")
        public long curTime;
    }

    public List<PayEntryPlatItem> getPayPlats() {
        return payPlats;
    }

    public void setPayPlats(List<PayEntryPlatItem> payPlats) {
        this.payPlats = payPlats;
    }

    /**
     * 订单是否需要填写地址
     */
    public boolean isAddressEmpty() {
        // True only when order is present and need_address equals ADDRESS_EMPTY (1). A missing
        // order counts as no address needed.
        return order != null && order.need_address == ADDRESS_EMPTY;
    }

    /**
     * 是否隐藏课程Tag
     */
    public boolean shouldHideCourseTag() {
        // Hides the tag only when showType is explicitly 0. If the control VO or its courseTag
        // entry is absent, the result is false and the tag stays visible.
        return orderListDisplayControlVO != null && (orderListDisplayControlVO.courseTagDisplayControl != null
                && orderListDisplayControlVO.courseTagDisplayControl.showType == 0);
    }

    /**
     * 是否隐藏原价
     */
    public boolean shouldHidePrice() {
        // Follows the same rule as shouldHideCourseTag, applied to the price entry: missing data
        // means the price is shown.
        return orderListDisplayControlVO != null && (orderListDisplayControlVO.priceDisplayControl != null
                && orderListDisplayControlVO.priceDisplayControl.showType == 0);
    }

    public void setChooseGiftDeadline(long deadline) {
        // Turns a duration into an absolute time. With now at 1,000,000 ms and deadline at 60,000,
        // the stored value is 1,060,000. Calling it again restarts the window from the new current
        // time.
        this.chooseGiftDeadline = System.currentTimeMillis() + deadline;
    }

    public long getChooseGiftDeadline() {
        return this.chooseGiftDeadline;
    }

    /**
     * Two orders are equal only if both have a non-null order_no, the numbers match, and
     * order_status matches. An order with a null order_no equals only itself. Through
     * List.contains in MyOrdersData.addMore, the same order number with a changed status counts as
     * a new entry.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || !(o instanceof MyOrder)) {
            return false;
        }
        MyOrder other = (MyOrder) o;
        return (order_no != null && other.order_no != null) && (order_no.equals(other.order_no))
                && (order_status == other.order_status);
    }

    /**
     * Sums the char codes of order_no, so "AB" gives 65 + 66 = 131, and returns 0 when order_no is
     * null. It leaves out order_status, which stays consistent with equals because equal orders
     * always share order_no.
     */
    @Override
    public int hashCode() {
        int hash = 0;
        if (order_no != null) {
            for (int i = 0; i < order_no.length(); i++) {
                int c = order_no.charAt(i);
                hash += c;
            }
        }
        return hash;
    }

    @Override
    public String toString() {
        // Appends Object's toString output, the class name and hash, after the bracketed field
        // list.
        return "MyOrder [order_no=" + order_no
                + ", order_status=" + order_status
                + ", time_left " + time_left + ", pay_time" + pay_time + "]" + super.toString();
    }

    /**
     * Course fields of an order. This type is used both for the top-level course field and for
     * each CourseAndOrder entry.
     */
    public static class CourseData implements Serializable {
        public static final int TYPE_PRESENT_YES = 1;

        @SerializedName("productId")
        public String product_id;
        @SerializedName("courseId")
        public String course_id;
        @SerializedName("subjectName")
        public String subject_short_name;
        @SerializedName("subjectFullName")
        public String subjectFullName;
        @SerializedName("courseType")
        public int course_type;
        @SerializedName("teacherName")
        public String teacher_name;
        @SerializedName("introduction")
        public String introduction;
        @SerializedName("counselorName")
        public String counselor_name;
        @SerializedName("lectureDesc")
        public String lecture_desc;
        @SerializedName("isPresent")
        public int isPresent;
        @SerializedName("teacher_role")
        public String teacherRole;
        @SerializedName("season")
        public String season;
        public String grade_name;
        @SerializedName("title")
        public String title;
        @SerializedName("counselorRole")
        public String mCounselorRole;

    }

    /**
     * One entry of needChooseGifts, naming a gift pool and promotion by their number strings.
     */
    public static class ChooseGift implements Serializable {
        @SerializedName("giftType")
        public int giftType;
        @SerializedName("giftPoolNumber")
        public String giftPoolNumber;
        @SerializedName("promotionNumber")
        public String promotionNumber;
        @SerializedName("needChooseCount")
        public int needChooseCount;
    }

    /**
     * 附加状态的VO
     */
    public static class OrderData implements Serializable {

        @SerializedName("title")
        public String title;
        @SerializedName("status")
        public int status;
        @SerializedName("orderId")
        public String order_id;
        @SerializedName("price")
        public float price;
        @SerializedName("originalPrice")
        public float orig_price;
        @SerializedName("deadlineTime")
        public long deadline_time;
        @SerializedName("totalDisCount")
        public float total_dis_count;
        @SerializedName("createTime")
        public long create_time;
        @SerializedName("needAddress")
        public int need_address;
        @SerializedName("detailOrderId")
        public String detail_order_id;
        @SerializedName("cancelOrderStatus")
        public int cancel_order_status;
        @SerializedName("retryBuyStatus")
        public int retry_buy_status;
        @SerializedName("countdown")
        public long countdown;
        @SerializedName("orderInfo")
        public List<ProductData> orderInfo;
        @SerializedName("currentTimestamp")
        public long current_timestamp;
        /**
         * 是否支持删除
         */
        @SerializedName("supportDelete")
        public boolean support_delete;

        @SerializedName("activityName")
        public String activity_name;

        @SerializedName("statusDescription")
        public String statusDescription;

        /**
         * 0：取消兑换中
         * 2：重新购买展示
         */
        public static final int STATUS_CANCEL_EXCHANGING = 0;
        public static final int STATUS_RETRY_BUY_SHOW = 2;

        public boolean needChooseAcadameicYear;
    }

    public static class DeliveryData implements Serializable {

        @SerializedName("deliveryStatus")
        public int delivery_status;
        @SerializedName("queryUrl")
        public String delivery_query_url;
    }

    /**
     * Pairs a course with its order data and its textbook list, one per element of course_list.
     */
    public static class CourseAndOrder implements Serializable {
        @SerializedName("course")
        public CourseData course;
        @SerializedName("order")
        public OrderData order;
        /**
         * 课程的配书列表
         */
        @SerializedName("textBookVo")
        public TextBookVo text_book_vo;
    }

    public static class TextBookVo implements Serializable {

        @SerializedName("textBookList")
        public List<TextBookVoItem> text_book_list;

        // TextBook 的显示字符串格式
        public String getTextBookStr() {
            // Returns an empty string for a null or empty list. Otherwise it returns the label
            // followed by a name*number pair for each item, each pair ending in two spaces. For
            // example, items (A, 2) and (B, 1) give the label plus "A*2  B*1  ", with the trailing
            // spaces kept.
            if (text_book_list == null || text_book_list.isEmpty()) {
                return "";
            }
            StringBuilder sb = new StringBuilder("大礼包：");
            for (TextBookVoItem textBookVo : text_book_list) {
                sb.append(textBookVo.name).append("*").append(textBookVo.number).append("  ");
            }
            return sb.toString();
        }
    }

    public static class TextBookVoItem implements Serializable {

        public String name;
        public int number;
    }

    public static class OrderInfoSource implements Serializable {
        public static final String PIN_TUAN = "PIN_TUAN";
        public String busiCode;
    }

    /**
     * Parsed from orderListPayView. Either entry may be absent, and the shouldHide methods treat
     * an absent entry as "show".
     */
    public static class OrderDisplayControlVO implements Serializable {
        /**
         * 课程标签显示控制
         */
        @SerializedName("courseTag")
        public OrderDisplayControlData courseTagDisplayControl;
        /**
         * 价格显示控制
         */
        @SerializedName("price")
        public OrderDisplayControlData priceDisplayControl;
    }

    /**
     * 控制
     */
    public static class OrderDisplayControlData implements Serializable {
        // 展现样式，0不需要展现
        public int showType;
    }
}
