/*
 * Maps an order's payment and detail JSON onto plain public fields through Gson's SerializedName
 * keys, with nested static classes for the order, coupons, renewal discount, delivery, transfer,
 * refund, course and display-control sub-objects. The classes hold data only, apart from a few
 * read helpers that turn server codes into decisions. Those decisions are whether to show the
 * invoice, the refund button, the course price, the course tag or the payment block, and whether a
 * change-class status allows applying. Each helper null-checks every step of its nested chain and
 * falls back to a fixed default, so it can be called on a partly filled response. The static
 * constants name numeric and string status codes, and the helpers compare against some of them.
 */
package com.callaria.superclass.order.common.network.bean;

import android.text.TextUtils;

import com.callaria.superclass.common.address.bean.MyAddressInfo;
import com.callaria.superclass.common.course.PromotionData;
import com.callaria.superclass.common.followwechat.FollowWeChatData;
import com.callaria.superclass.order.pay.network.bean.GrouponInfo;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Fields are public and mutable, and Gson fills them by reflection after running the implicit
 * no-arg constructor. A key missing from the JSON leaves its field at the Java default (null, 0 or
 * false), which the helpers below treat as no instruction.
 */
public class ProductPayDetailData implements Serializable {


    /**
     * The only invoiceStatus value that hides the invoice; it is private but still readable by the
     * nested Invoice class.
     */
    private static final int HIDE_INVOICE_STATUS = 9;

    public static class Invoice implements Serializable {
        @SerializedName("invoiceStatus")
        public int invoice_status;

        /**
         * True for every status except 9, so a response without invoiceStatus (field left at 0)
         * still shows the invoice; for example 0 or 1 give true and 9 gives false.
         */
        public boolean showInvoice(){
            return invoice_status != HIDE_INVOICE_STATUS;
        }
    }

    /**
     * Fixed version id for Java serialization; changing it makes instances serialized earlier fail
     * to deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = 1477328404896122632L;
    @SerializedName("courses")
    public List<CourseData> courses;
    /**
     * Elements are this same class, so each entry can carry its own courses, prices and order,
     * nested as deep as the JSON goes.
     */
    @SerializedName("courseList")
    public List<ProductPayDetailData> course_list;
    @SerializedName("productList")
    public List<com.callaria.superclass.common.course.ProductData> productList;
    @SerializedName("historyPromotionProductList")
    public List<com.callaria.superclass.common.course.ProductData> historyPromotionProductList;
    @SerializedName("course")
    public CourseData course;
    @SerializedName("transferStatus")
    public int transferStatus;
    @SerializedName("transferType")
    public int transferType;
    @SerializedName("totalPrice")
    public long totalPrice;
    @SerializedName("needAddress")
    public boolean needAddress;
    @SerializedName("needIgnoreCheckAddress")
    public boolean needIgnoreCheckAddress;
    @SerializedName("needDelivery")
    public boolean need_delivery;
    @SerializedName("deliveryCost")
    public float delivery_cost;
    @SerializedName("address")
    public MyAddressInfo address;
    @SerializedName("order")
    public OrderData order;
    @SerializedName("payPlats")
    public List<PayEntryPlatItem> pay_plats;
    @SerializedName("purchaseTip")
    public PurchaseTip purchaseTip;


    /**
     * Returns the stored list reference itself, and null when the response had no payPlats key.
     */
    public List<PayEntryPlatItem> getPayPlats() {
        return pay_plats;
    }

    @SerializedName("grouponInfo")
    public GrouponInfo grouponInfo;
    @SerializedName("orderActivityV4VO")
    public ActivityInfoData activity;
    @SerializedName("delivery")
    public DeliveryData delivery;
    @SerializedName("orderPageViewVO")
    public OrderDetailCourseDisplayVO orderDetailCourseDisplayVO;
    @SerializedName("orderInfoSource")
    public MyOrder.OrderInfoSource orderInfoSource;
    @SerializedName("orderDeliveryV4VO")
    public OrderDeliveryVo order_delivery_vo;
    @SerializedName("textBookVo")
    public MyOrder.TextBookVo text_book_vo;
    /**
     * giftGoodList, commodityInfos, freezeCommodityInfos and reclaimCommodityInfos share the
     * element type GiftGoodData and differ only in the JSON key they are read from.
     */
    @SerializedName("giftGoodList")
    public List<GiftGoodData> giftGoodList;
    @SerializedName("commodityInfos")
    public List<GiftGoodData> commodityInfos;
    @SerializedName("freezeCommodityInfos")
    public List<GiftGoodData> freezeCommodityInfos;
    @SerializedName("reclaimCommodityInfos")
    public List<GiftGoodData> reclaimCommodityInfos;
    @SerializedName("giftPromotions")
    public List<PresentList> giftPromotions;
    @SerializedName(value = "giftList")
    public List<CourseData> giftList;
    @SerializedName(value = "voucher")
    public OrderCouponListData voucher;
    @SerializedName(value = "followWeChatDTO")
    public FollowWeChatData.WeChatData follow_wx_tip;
    @SerializedName(value = "invoice")
    public Invoice invoice;
    /**
     * Three separate discount totals kept as long, unlike the float prices in OrderData and
     * CourseData; nothing in this class adds them together or relates them to totalPrice.
     */
    @SerializedName("promotionTotalDiscount")
    public long promotionTotalDiscount;
    @SerializedName("promotionUsedDiscount")
    public long promotionUsedDiscount;
    @SerializedName("promotionNewDiscount")
    public long promotionNewDiscount;
    @SerializedName("payInfo")
    public PayInfo payInfo;

    //订单退款说明
    @SerializedName(value = "refundDesc")
    public String refund_desc;

    /**
     * renewal_discount and orderDetailRenewalVO have the same type but come from different keys,
     * so either or both may be null in a given response.
     */
    @SerializedName(value = "renewalDiscount")
    public RenewalDisCountData renewal_discount;

    @SerializedName(value = "orderDetailRenewalVO")
    public RenewalDisCountData orderDetailRenewalVO;

    @SerializedName(value = "promotions")
    public List<PromotionData> promotions;
    /**
     * 转换班课, 使用的数据字段
     */
    public static boolean isCanApplyChangeClass(int status) {
        // True only for 1 (can apply), 2 (applying) and 3 (succeeded); 4 (cannot) and any unlisted
        // value such as 0 give false. For example isCanApplyChangeClass(2) is true and
        // isCanApplyChangeClass(4) is false.
        return status == STATUS_APPLY_CHANGE_CLASS_CAN
                || status == STATUS_APPLY_CHANGE_CLASS_ING
                || status == STATUS_APPLY_CHANGE_CLASS_SUCCESS;
    }
    /**
     * Narrower than the check above: only status 2 counts, so a finished change (3) is not
     * reported as changing.
     */
    public static boolean isApplyChanging(int status) {
        return status == STATUS_APPLY_CHANGE_CLASS_ING;
    }
    /**
     * Voucher block of the response; total_count is kept as sent and is not compared with the size
     * of voucher_list.
     */
    public static class OrderCouponListData implements Serializable {
        private static final long serialVersionUID = -1909699335528344915L;

        @SerializedName("totalCount")
        public int total_count;
        @SerializedName("priceSupportVoucher")
        public boolean price_support_voucher;
        @SerializedName("voucherList")
        public List<OrderCouponData> voucher_list;
        @SerializedName("chosenVoucherIdList")
        public List<String> chosenVoucherIdList;
    }

    public static class OrderCouponData implements Serializable {
        private static final long serialVersionUID = -5634442260167500392L;

        @SerializedName("userVoucherId")
        public String user_voucher_id;
        @SerializedName("title")
        public String title;
        /**
         * The price is text, not a number. The initializer's "0" survives when the price key is
         * absent, because the constructor runs before Gson sets fields, but an explicit JSON null
         * replaces it with null.
         */
        @SerializedName("price")
        public String price = "0";
        @SerializedName("deadLine")
        public long dead_line;
        @SerializedName("status")
        public int status;
        @SerializedName("courseType")
        public int course_type;
        @SerializedName("scopeDetail")
        public OrderDetailData scope_detail;
        @SerializedName("courseIdList")
        public List<String> course_id_list;
        @SerializedName("supportCombo")
        public boolean support_combo;

        /**
         * Two coupons are equal when their user_voucher_id values match, including when both ids
         * are null, so List.contains, indexOf and remove find a coupon by id whatever its other
         * fields hold. Any other object, or null, falls through to Object.equals and is never
         * equal.
         */
        @Override
        public boolean equals(Object obj) {
            if(obj instanceof OrderCouponData){
                return Objects.equals(((OrderCouponData) obj).user_voucher_id, this.user_voucher_id);
            }
            return super.equals(obj);
        }

        @Override
        public int hashCode() {
            // Hashes only the id, matching equals, so HashSet and HashMap keep one entry per
            // voucher id; a null id hashes to 0.
            return Objects.hashCode(user_voucher_id);
        }
    }

    /**
     * Scope description reached through OrderCouponData.scope_detail; its lists stay null when
     * their keys are absent.
     */
    public static class OrderDetailData implements Serializable {
        private static final long serialVersionUID = -5231438736872990443L;

        @SerializedName("title")
        public String title;
        @SerializedName("detail")
        public String detail;
        @SerializedName("availableCourseTitles")
        public List<String> available_course_titles;
        @SerializedName("announcements")
        public List<String> announcements;
        @SerializedName("scopeTip")
        public String scope_tip;

        // -1: 可适用所有课程；0：可适用除直播课程外的课程； 1：可适用部分课程
        @SerializedName("detailType")
        public int detail_type;
    }

    /**
     * 续报优惠详情数据
     */
    public static class RenewalDisCountData implements Serializable {
        private static final long serialVersionUID = -8467258447710809917L;

        /**
         * Matches the showType code 2 that the showType field comment lists as deposit can be
         * bought.
         */
        public static final int SHOW_TYPE_DEPOSIT = 2;

        public static final int TYPE_DEPOSIT = 2;
        /**
         * 定金状态
         * 1:未购买
         * 2:已购买
         * 3:退款中
         * 4:已退款
         */
        public static final int DEPOSIT_STATUS_NO_BUY = 1;
        public static final int DEPOSIT_STATUS_HAS_BUY = 2;
        public static final int DEPOSIT_STATUS_REFUNDING = 3;
        public static final int DEPOSIT_STATUS_HAS_REFUND = 4;

        /**
         * 尾款状态
         * 0:未开售（此时状态角标展示：敬请期待）
         * 1:未购买
         * 2:已购买
         * 3:退款中
         * 4:已退款
         */
        public static final int BALANCE_STATUS_NO_START = 0;
        public static final int BALANCE_STATUS_NO_BUY = 1;
        public static final int BALANCE_STATUS_HAS_BUY = 2;
        public static final int BALANCE_STATUS_REFUNDING = 3;
        public static final int BALANCE_STATUS_HAS_REFUND = 4;

        // 是否生效 true 有效
        @SerializedName("active")
        public boolean active;
        // 优惠价格 优惠价格=优惠后价格-原价，可为负数
        @SerializedName("price")
        public int price;
        // 优惠类型 0:默认; 1: 凑单满减; 2: 换购; 3: 组合课程; 4: 续报
        @SerializedName("type")
        public int type;
        // 购买方案:2:可买定金 3:可买尾款
        @SerializedName("showType")
        public int showType;
        // 服务器时间
        @SerializedName("curTime")
        public long curTime;
        // 倒计时 positive: 倒计时未开始；negative: 倒计时已开始
        @SerializedName("countDown")
        public long countDown;
        /**
         * 定金状态 {@link RenewalDisCountData#DEPOSIT_STATUS_NO_BUY}, {@link RenewalDisCountData#DEPOSIT_STATUS_HAS_BUY},
         * {@link RenewalDisCountData#DEPOSIT_STATUS_REFUNDING},{@link RenewalDisCountData#DEPOSIT_STATUS_HAS_REFUND},
         */
        @SerializedName("depositStatus")
        public int depositStatus;

        /**
         * 尾款状态 {@link RenewalDisCountData#BALANCE_STATUS_NO_START}, {@link RenewalDisCountData#BALANCE_STATUS_NO_BUY}, {@link RenewalDisCountData#BALANCE_STATUS_HAS_BUY}
         * {@link RenewalDisCountData#BALANCE_STATUS_REFUNDING},{@link RenewalDisCountData#BALANCE_STATUS_HAS_REFUND},
         */
        @SerializedName("balanceStatus")
        public int balanceStatus;


        // 定金优惠价格
        @SerializedName("depositPrice")
        public int depositPrice;

        // 尾款价格
        @SerializedName("tailPrice")
        public int tailPrice;

        // 换购价格
        @SerializedName("balancePrice")
        public int balancePrice;

        // 活动已抵扣金额
        @SerializedName("deductionPrice")
        public int deductionPrice;

        // 尾款支付开始时间
        @SerializedName("payTailStartTime")
        public long payTailStartTime;

        // 凑单满减开始时间
        @SerializedName("balanceStartTime")
        public long balanceStartTime;
    }

    public static class SchoolYearInfo implements Serializable {
        @SerializedName("status")
        public boolean status;
        @SerializedName("schoolYear")
        public int schoolYear;
        @SerializedName("selectableSchoolYear")
        public List<Integer> selectableSchoolYear;

        /**
         * Turns each selectable year into its decimal text in list order, for example [7, 8] gives
         * ["7", "8"].
         */
        public List<String> getSchoolYearSelections() {
            // An absent or empty list yields null rather than an empty list, so callers must
            // null-check before iterating.
            if (selectableSchoolYear == null || selectableSchoolYear.size() <= 0) {
                return null;
            }
            // Sized to the source list because exactly one string is added per element.
            List<String> result = new ArrayList<>(selectableSchoolYear.size());
            for (Integer grade : selectableSchoolYear) {
                // String.valueOf receives the Integer as an Object here, so a null element becomes
                // the text "null" instead of throwing.
                result.add(String.valueOf(grade));
            }
            return result;
        }

    }

    public static class OrderData implements Serializable {
        public static final int STATUS_RETRY_BUY_SHOW = 2;
        public static final int STATUS_CANCEL_EXCHANGING = 0;
        private static final long serialVersionUID = 5154602925358005263L;

        @SerializedName("orderId")
        public String order_id;
        @SerializedName("status")
        public int status;
        @SerializedName("statusDescription")
        public String status_desc;
        @SerializedName(value = "discountList")
        public List<DiscountData> discount_list;
        @SerializedName("price")
        public float price;
        @SerializedName("originalPrice")
        public float orig_price;
        @SerializedName("createTime")
        public long create_time;
        @SerializedName("cancelTime")
        public long cancel_time;
        @SerializedName("paidTime")
        public long paid_time;
        @SerializedName("refundTime")
        public long refund_time;
        @SerializedName("payChannel")
        public String pay_channel;
        @SerializedName("supportDelete")
        public boolean support_delete;
        @SerializedName("transfer")
        public Transfer transfer;
        @SerializedName("refund")
        public Refund refund;
        @SerializedName("deliveryCost")
        public float delivery_cost;
        @SerializedName("refundDesc")
        public String refund_desc;
        @SerializedName("cancelOrderStatus")
        public int cancel_order_status;//已取消的订单 0不支持取消退还 1支持取消退还
        @SerializedName("manualPrice")
        public float manual_price;
        @SerializedName("activityName")
        public String activity_name;
        @SerializedName("changeClazzPrice")
        public float change_clazz_price;
        @SerializedName("cdkeyPrice")
        public float cdkey_price;
        @SerializedName(value = "applyChangeClazzStatus")
        public int apply_change_clazz_status;
        /**
         * apply_refund_status, material_route_url, refund_reason and refund_price have no
         * SerializedName, so Gson's default naming reads them from keys spelled exactly like the
         * field names.
         */
        public int apply_refund_status;
        @SerializedName("retryBuyStatus")
        public int retry_buy_status;
        @SerializedName("schoolYearInfo")
        public SchoolYearInfo schoolYearInfo;
        @SerializedName("countdown")
        public long countdown;//分钟
        @SerializedName("hasExpressOrder")
        public boolean hasExpressOrder;
        @SerializedName("voucherPrice")
        public float voucher_price;

        public String material_route_url; //物料路由地址
        public String refund_reason;
        public float refund_price;

        /**
         * True only when a refund block exists and its jump_type is 1 (refund list page, per the
         * Refund comment); a missing refund or jump_type 0 gives false.
         */
        public boolean isJumpToRefundList() {
            return refund != null && refund.jump_type == 1;
        }
    }

    public static class DeliveryData implements Serializable {
        private static final long serialVersionUID = 8946102169655324918L;

        @SerializedName("queryUrl")
        public String delivery_query_url;
        @SerializedName("deliveryStatus")
        public int delivery_status;
        @SerializedName("showLogistics")
        public boolean show_logistics;
        @SerializedName("logisticCode")
        public String logistic_code;
    }

    public static final class Transfer implements Serializable {
        private static final long serialVersionUID = 7387965270597307914L;

        @SerializedName("type")
        public int type;             // 1: 已转课; 0: 未转课
        @SerializedName("targetOrderNumber")
        public String target_order_number; // 转课后订单id
        @SerializedName("status")
        public int status;           // 1: 转课后订单完成支付;  0: 未完成支付
        @SerializedName("leftCount")
        public int left_count;       // 可转课次数，新版本不考虑本参数

        /**
         * Only type 1 counts as transferred; 0 and any other value return false, and status and
         * left_count are not consulted.
         */
        public boolean isTransferredOrder() {
            return type == 1;
        }
    }

    public static class Refund implements Serializable {
        private static final long serialVersionUID = 698358289557894163L;

        @SerializedName("jumpType")
        public int jump_type; // 0: 跳退款说明页; 1: 跳退款列表页
        @SerializedName("refundNumber")
        public String refund_number; //退款单Number
        @SerializedName("applyStatus")
        public int apply_status;
        @SerializedName("refundApplyingStatusVO")
        public ApplyingStatus applying_status;
    }

    /**
     * Without SerializedName, status and desc are read from JSON keys of the same names.
     */
    public static class ApplyingStatus implements Serializable {
        private static final long serialVersionUID = 5386955468044557411L;
        public int status;
        public String desc;
    }

    public static final int APPLYING_STATUS_REFUNDING = 1;
    public static final int APPLYING_STATUS_REFUND_DETAIL = 2;
    public static final int APPLYING_STATUS_REFUND_FAILED = 3;

    public static final int APPLY_STATUS_GONE = 0;
    public static final int APPLY_STATUS_CAN_REFUND = 1;
    public static final int APPLY_STATUS_CAN_NOT_REFUND = 2;
    public static final int APPLY_STATUS_SHOW_REFUND = 3;//后台单独控制status为3时候显示申请退款

    public static final int TYPE_TRANFER_CUSTOM = 0;
    public static final int TYPE_TRANFER_CIRSS_COMMON = 1;
    public static final int TYPE_TRANFER_CIRSS_CUSTOM = 2;

    /**
     * -1 is the value getRefundButtonDisplayStatus returns when the response has no refund button
     * control. HIDE (0) is also the hide code that shouldHideCoursePrice, shouldHideCourseTag and
     * PayInfo.shouldHideOrderPayment compare against, in line with the 0 = hide note on
     * OrderDetailDisplayControlData.showType.
     */
    public static final int REFUND_BUTTON_DISPLAY_STATUS_ORIGIN = -1;
    public static final int REFUND_BUTTON_DISPLAY_STATUS_HIDE = 0;
    public static final int REFUND_BUTTON_DISPLAY_STATUS_SHOW = 1;
    public static final int REFUND_BUTTON_DISPLAY_STATUS_TOAST = 2;

    /**
     * Course entry used by courses, course and giftList; its product field refers to the common
     * ProductData type, not the nested one below.
     */
    public static class CourseData implements Serializable {
        private static final long serialVersionUID = 7951034152415122557L;

        public static final int COURSE_SOURCE_TYPE_GIFT = 2;

        @SerializedName("title")
        public String title;
        @SerializedName("subjectName")
        public String subject_short_name;
        @SerializedName("subjectFullName")
        public String subjectFullName;
        @SerializedName("courseType")
        public int course_type;
        @SerializedName("counselorName")
        public String counselor_name;
        @SerializedName("teacherName")
        public String teacher_name;
        @SerializedName("season")
        public String season;
        @SerializedName("gradeId")
        public int grade;
        @SerializedName("productId")
        public String product_id;
        @SerializedName("courseId")
        public String course_id;
        @SerializedName(value = "discountList")
        public List<DiscountData> discount_list;
        @SerializedName("price")
        public float price;
        @SerializedName("originalPrice")
        public float orig_price;
        @SerializedName("needDelivery")
        public boolean need_delivery;
        @SerializedName("deliveryCost")
        public float delivery_cost;
        @SerializedName("courseSourceType")
        public int courseSourceType;
        @SerializedName("isPresent")
        public int isPresent;
        @SerializedName("difficultyLevel")
        public int difficultyLevel;
        @SerializedName("introduction")
        public String introduction;
        @SerializedName("counselorRole")
        public String mCounselorRole;
        @SerializedName("teacherRole")
        public String teacherRole;
        @SerializedName("product")
        public com.callaria.superclass.common.course.ProductData product;

        @SerializedName("courseOtherInternalVO")
        public CourseOtherInternalVO courseOtherInternalVO;
        @SerializedName("businessType")
        public int businessType;
        @SerializedName("productType")
        public int productType;

        @SerializedName("lectureDesc")
        public String lecture_desc;
        @SerializedName("titleGradeDesc")
        public String titleGradeDesc;
        @SerializedName("titleGrade")
        public String titleGrade;//上课年级
        @SerializedName("validityPeriod")
        public String validity_period;
    }

    /**
     * Distinct from the common course ProductData; any unqualified ProductData in this class
     * refers to this one.
     */
    public static class ProductData implements Serializable {
        private static final long serialVersionUID = -1431280925176158326L;

        @SerializedName("name")
        public String name;
        @SerializedName("type")
        public int type;
        @SerializedName("origPrice")
        public float orig_price;
    }

    /**
     * 主要需要courseType
     */
    public static class CourseOtherInternalVO implements Serializable {
        @SerializedName("courseType")
        public int courseType;

    }

    /**
     * Title and amount of one discount line, listed under both OrderData and CourseData.
     */
    public static class DiscountData  implements Serializable {
        private static final long serialVersionUID = 2882395828465078037L;

        @SerializedName("title")
        public String title;
        @SerializedName("price")
        public float price;
    }

    public static class OrderDeliveryVo implements Serializable {
        @SerializedName("deliveryDesc")
        public String delivery_desc;
        @SerializedName("deliveriedCount")
        public int deliveried_count;
        @SerializedName("needDeliveryCount")
        public int need_delivery_count;
        @SerializedName("doneDeliveryCount")
        public int done_delivery_count;
        @SerializedName("invoiceNumber")
        public List<String> invoiceNumber;
    }

    // 展示控制数据
    public static class OrderDetailDisplayControlData implements Serializable{
        public int showType; //0：隐藏 1：展示
        public String message; //提示语，当展示隐藏时数据有效
    }

    // 订单支付展示控制
    public static class OrderDetailDisplayControlVO implements Serializable {
        @SerializedName("orderPayment")
        public OrderDetailDisplayControlData orderPaymentDisplayControl;
    }

    //接口参数
    public static class OrderDetailCourseDisplayVO implements Serializable {
        /**
         * The three controls are read by shouldHideCoursePrice, shouldHideCourseTag,
         * getRefundButtonDisplayStatus and getRefundButtonDisplayToastMessage, and each may be
         * null independently.
         */
        @SerializedName("coursePrice")
        public OrderDetailDisplayControlData coursePriceDisplayControl;

        @SerializedName("courseTag")
        public OrderDetailDisplayControlData courseTagDisplayControl;

        @SerializedName("refundButton")
        public OrderDetailDisplayControlData refundButtonDisplayControl;
    }

    /**
     * Both fields have no SerializedName and are read from keys with their own names.
     */
    public static class SeperateInfo implements Serializable {
        public boolean showUserOrderPresentLack;
        public String message;

    }


    /**
     * Payment summary. Its promotionNewDiscount is an int, while the top-level field with the same
     * key is a long; the two are read from different JSON objects.
     */
    public static class PayInfo implements Serializable {
        @SerializedName("orderInfo")
        public List<com.callaria.superclass.common.course.ProductData> orderInfo;
        @SerializedName("totalPrice")
        public float totalPrice;  // 总计
        @SerializedName("promotionNewDiscount")
        public int promotionNewDiscount;
        @SerializedName("payStatus")
        public OrderPay.PayStatus payStatus;
        @SerializedName("payChannel")
        public String payChannel;

        @SerializedName("transferTotalDisCountPrice") // 转移定金（只有转定金才会涉及）
        public float transferTotalDisCountPrice;
        @SerializedName("transferDesc") // 转移定金描述
        public String transferDesc;
        @SerializedName("seperateInfo")
        public SeperateInfo seperateInfo;
        @SerializedName("orderDetailPayView")
        public OrderDetailDisplayControlVO orderDetailDisplayControlVO;

        @SerializedName("isTransfer")
        public boolean isTransfer;

        @SerializedName("isThirdParty")
        public boolean isThirdParty;

        /**
         * True only when the whole chain is present and showType is 0. A missing view block or
         * control, or showType 1, keeps the payment section visible (false).
         */
        public boolean shouldHideOrderPayment() {
            return orderDetailDisplayControlVO != null &&
                    orderDetailDisplayControlVO.orderPaymentDisplayControl != null &&
                    orderDetailDisplayControlVO.orderPaymentDisplayControl.showType == REFUND_BUTTON_DISPLAY_STATUS_HIDE;
        }
    }

    /**
     * Passes the server's showType through when a refund button control exists, otherwise returns
     * -1. For example, a control with showType 2 yields 2 (toast), and no orderPageViewVO yields
     * -1. The value is not range-checked, so an unlisted code is returned as is.
     */
    public int getRefundButtonDisplayStatus() {
        int status = REFUND_BUTTON_DISPLAY_STATUS_ORIGIN;
        if (orderDetailCourseDisplayVO != null
                && orderDetailCourseDisplayVO.refundButtonDisplayControl != null) {
            status = orderDetailCourseDisplayVO.refundButtonDisplayControl.showType;
        }
        return status;
    }

    public String getRefundButtonDisplayToastMessage() {
        // Starts as the empty string so callers never receive null, even when the control or its
        // message is missing.
        String msg = "";
        if (orderDetailCourseDisplayVO != null) {
            if (orderDetailCourseDisplayVO.refundButtonDisplayControl != null) {
                // TextUtils.isEmpty covers both null and "", so an empty server message also
                // leaves the result as "".
                if (!TextUtils.isEmpty(orderDetailCourseDisplayVO.refundButtonDisplayControl.message)) {
                    msg = orderDetailCourseDisplayVO.refundButtonDisplayControl.message;
                }
            }
        }
        return msg;
    }

    /**
     * Hides only on an explicit showType 0; with no display block or no price control, the price
     * is shown.
     */
    public boolean shouldHideCoursePrice() {
        return orderDetailCourseDisplayVO != null
                && orderDetailCourseDisplayVO.coursePriceDisplayControl != null
                && orderDetailCourseDisplayVO.coursePriceDisplayControl.showType == REFUND_BUTTON_DISPLAY_STATUS_HIDE;
    }

    public static final String NORMAL_STATUS_GIFT = "norma_status_gift";                //赠送审核通过
    public static final String FREEZE_STATUS_GIFT = "freeze_status_gift";                //赠送被冻结
    public static final String RECLAIM_STATUS_GIFT = "reclaim_status_gift";                //赠送被回收

    /**
     * Codes 1 to 3 are the ones isCanApplyChangeClass accepts; 4 is rejected by both change-class
     * helpers.
     */
    public static final int STATUS_APPLY_CHANGE_CLASS_CAN = 1;
    public static final int STATUS_APPLY_CHANGE_CLASS_ING = 2;
    public static final int STATUS_APPLY_CHANGE_CLASS_SUCCESS = 3;
    public static final int STATUS_APPLY_CHANGE_CLASS_CANNOT = 4;

    /**
     * Same rule as shouldHideCoursePrice but for the course tag: true only for a present control
     * whose showType is 0.
     */
    public boolean shouldHideCourseTag() {
        if (orderDetailCourseDisplayVO != null) {
            if (orderDetailCourseDisplayVO.courseTagDisplayControl != null
                    && orderDetailCourseDisplayVO.courseTagDisplayControl.showType == REFUND_BUTTON_DISPLAY_STATUS_HIDE) {
                return true;
            }
        }
        return false;
    }

    /**
     * Order type codes are listed out of numeric order, and 3, 7 and 9 have no constant here.
     */
    public static final int ORDER_TYPE_HAS_REFUND = 6;              //已退款类型订单，显示灰色界面的
    public static final int ORDER_TYPE_CANCEL = 5;                  // 已取消 : 显示灰色界面
    public static final int ORDER_TYPE_AUTO_CANCEL = 4;             // 已自动取消订单:显示灰色界面，无再次购买按钮
    public static final int ORDER_TYPE_HAS_BUY = 2;                 // 已购买类型订单，显示课程表入口界面的
    public static final int ORDER_TYPE_NO_BUY = 1;                  // 未购买类型订单，显示产品机构类型的
    public static final int ORDER_TYPE_PAY_BALANCE = 8;             // 时间开到了，但是还没付的订单(定金阶段)
    public static final int ORDER_TYPE_DEPOSIT_HAS_REFOUND = 10;    // 已退款 : 显示灰色界面

}
