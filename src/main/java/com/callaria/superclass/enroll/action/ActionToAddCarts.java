/*
 * Handles adding one course to the user's shopping cart from a course detail screen. addCarts
 * ignores calls whose mode, detail or enroll status do not qualify, and sends signed-out users to
 * login. When a class set with free places is given, it opens an enrollment dialog. Otherwise it
 * asks SpecialCourseCheckUtil whether a grade must be picked, and then addToCart posts the course.
 * A successful add, or a failure with code 350007, leads to queryCartCount, which passes the cart
 * count as JSON to the callback. A progress dialog from DialogManager is shown in addToCart and
 * dismissed on every path that ends the request chain.
 */
package com.callaria.superclass.enroll.action;

import android.app.Dialog;
import android.content.Context;

import com.callaria.superclass.base.session.SignInUser;
import com.callaria.superclass.base.statistical.UploadHubbleStatistical;
import com.callaria.superclass.common.course.ProductData;
import com.callaria.superclass.common.util.GTLoganUtil;
import com.callaria.superclass.courser.common.network.api.CourseApiService;
import com.callaria.superclass.courser.common.network.bean.CartCountData;
import com.callaria.superclass.courser.common.network.bean.ClassCourseDetailData;
import com.callaria.superclass.courser.common.util.ViewUtility;
import com.callaria.superclass.enroll.model.CourseConstant;
import com.callaria.superclass.enroll.util.DialogUtils;
import com.callaria.superclass.enroll.util.SpecialCourseCheckUtil;
import com.callaria.superclass.network.retrofit.APIFactory;
import com.callaria.superclass.network.retrofit.Result;
import com.callaria.superclass.network.retrofit.observer.BaseObserver;
import com.callaria.superclass.router.callback.CartsViewUpdateCallback;
import com.callaria.superclass.ui.dialog.DialogManager;
import com.callaria.superclass.ui.support.rxlifecycle.observer.TransformHelper;
import com.callaria.superclass.ui.toast.ToastManager;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ActionToAddCarts {
  private Context context;
  private Dialog dialog;
  /**
   * Fixed at 0, so addCarts only proceeds when callers pass mode 0.
   */
  private final int sourceMode = 0;
  /**
   * May be null, in which case the fetched cart count is simply not delivered.
   */
  private CartsViewUpdateCallback cartsViewCallback;

  public ActionToAddCarts(Context context, CartsViewUpdateCallback callback) {
    this.cartsViewCallback = callback;
    this.context = context;
  }

  /**
   * Returns silently for a null detail or an enroll_status of 2, and checks both before sign-in,
   * so those cases never trigger the login screen.
   */
  public void addCarts(int mode, ClassCourseDetailData courseDetail, ClassCourseDetailData.ClazzSetData clazzSetData, String tag) {
    if (mode != sourceMode || courseDetail == null || courseDetail.enroll_status == 2) {
      return;
    }
    if (!SignInUser.getInstance().isSignIn()) {
      ViewUtility.navigateToLogin(context);
      return;
    }
    // A class set that is not full opens the enrollment dialog with type 1 instead of adding to
    // the cart; it is kept in the field so dismissDialog can close it.
    if (clazzSetData != null && !clazzSetData.is_full) {
      dialog = DialogUtils.dialogEnrollCommonCourse(context, courseDetail, clazzSetData, 1, tag);
      GTLoganUtil.w("加入选课单", "购物车联报弹窗");
    } else {
      // Both listener outcomes end in addToCart: -1 when no grade applies, otherwise the grade the
      // user selected.
      SpecialCourseCheckUtil.getInstance().setOnCheckListener(new SpecialCourseCheckUtil.OnCheckResultListener() {
        @Override
        public void isNotSpecialCourse() {
          addToCart(courseDetail, -1);
        }

        @Override
        public void isSpecialCourseAndSelectGrade(int selectGrade) {
          addToCart(courseDetail, selectGrade);
        }
      }).checkIsNeedSelectGrade(context, courseDetail);
    }
  }

  private void addToCart(ClassCourseDetailData courseDetail, int selectGrade) {
    if (courseDetail == null) {
      return;
    }
    // The progress dialog stays up across both network calls; each failure or success branch
    // below, or queryCartCount, is responsible for dismissing it.
    DialogManager.getInstance(context).showDialog(true, "处理中");
    // The click statistic is committed before the request, so it is recorded whether or not the
    // add succeeds.
    UploadHubbleStatistical.getInstance()
        .put("gt_course_id", courseDetail.course_id)
        .put("clazz_number", courseDetail.course_id)
        .put("activity_number", "")
        .put("course_number", courseDetail.course_id)
        .commit(context, CourseConstant.KEY_COURSE_DETAIL_ADD_CART_CLICK);
    CourseApiService courseApiService = APIFactory.Companion.getApiService(CourseApiService.class);
    Map<String, Object> map = new HashMap<>();
    List<ProductData> productDatas = new ArrayList<>();
    // The request always carries a list with exactly one product, whose grade is -1 for
    // non-special courses.
    ProductData productData = new ProductData(courseDetail.course_type, courseDetail.course_id);
    productData.productGrade = selectGrade;
    productDatas.add(productData);
    map.put("productList", productDatas);
    courseApiService.cartAddGoods(map).compose(TransformHelper.<Result<Object>>observableIO2Main(context))
        .subscribe(new BaseObserver<Object>() {
          @Override
          public boolean onFailure(Throwable ex, String msg, int code) {
            GTLoganUtil.w("加入选课单", "加入选课单失败code=" + code);
            // When the base observer reports the failure as handled, only the progress dialog is
            // closed and no toast is shown.
            if (super.onFailure(ex, msg, code)) {
              DialogManager.getInstance(context).dismissDialog();
              return true;
            }
            ToastManager.getInstance().showToastCenter(context, msg);
            // Code 350007 still refreshes the cart count and leaves dismissal to queryCartCount;
            // any other code closes the dialog here.
            if (code == 350007) {
              queryCartCount(courseDetail);
            } else {
              DialogManager.getInstance(context).dismissDialog();
            }
            return false;
          }

          @Override
          public void onSuccess(Object response) {
            super.onSuccess(response);
            GTLoganUtil.w("加入选课单", "加入选课单成功");
            // Dismissal of the progress dialog is deferred to the count query that follows.
            queryCartCount(courseDetail);
          }
        });
  }

  /**
   * Dismisses the progress dialog on a null detail because the caller left it showing.
   */
  private void queryCartCount(ClassCourseDetailData courseDetail) {
    if (courseDetail == null) {
      DialogManager.getInstance(context).dismissDialog();
      return;
    }
    CourseApiService cartCountApiService = APIFactory.Companion.getApiService(CourseApiService.class);
    Map<String, Object> map = new HashMap<>();
    // The count is requested for this product only, keyed by its type and course id.
    map.put("productType", courseDetail.course_type);
    map.put("productNumber", courseDetail.course_id);
    cartCountApiService.getCartCount(map).compose(TransformHelper.<Result<CartCountData>>observableIO2Main(context))
        .subscribe(new BaseObserver<CartCountData>() {
          @Override
          public boolean onFailure(Throwable ex, String msg, int code) {
            GTLoganUtil.w("加入选课单", "请求购物车内课程个数失败code=" + code);
            DialogManager.getInstance(context).dismissDialog();
            return false;
          }

          @Override
          public void onSuccess(CartCountData response) {
            super.onSuccess(response);
            GTLoganUtil.w("加入选课单", "请求购物车内课程个数成功");
            DialogManager.getInstance(context).dismissDialog();
            if (cartsViewCallback != null) {
              // The response object is serialized with Gson, so the callback receives a JSON
              // string rather than the bean.
              cartsViewCallback.cartsViewUpdate(new Gson().toJson(response));
            }
          }
        });
  }

  /**
   * Closes only the enrollment dialog opened by addCarts; the DialogManager progress dialog is not
   * touched here.
   */
  public void dismissDialog(boolean isForce) {
    if (dialog != null && dialog.isShowing()) {
      dialog.dismiss();
    }
  }
}
