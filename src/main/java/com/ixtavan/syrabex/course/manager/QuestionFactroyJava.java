/*
 * Maps question type codes to view classes and rule (regulation) classes, then builds instances of
 * them by reflection. Callers register classes into two maps held by a lazily created singleton,
 * and the two-argument register defaults the regulation to EmptyRegulation. Each lookup first
 * folds H5 game codes into one shared key, then calls the registered class's public constructor.
 * The view path also builds the regulation for the same folded type and attaches it to the view. A
 * missing context, an unregistered type or a reflection failure gives ErrorEmptyQuestionView or
 * ErrorRegulation instead.
 */
package com.ixtavan.syrabex.course.manager;

import android.content.Context;

import com.ixtavan.common_library.utils.XLog;
import com.ixtavan.syrabex.course.data.Question;
import com.ixtavan.syrabex.course.question.interfaces.IQuestionFactory;
import com.ixtavan.syrabex.course.question.view.BaseQuestionView;
import com.ixtavan.syrabex.course.question.view.ErrorEmptyQuestionView;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.Map;

public class QuestionFactroyJava implements IQuestionFactory {

  /**
   * Every code in 10000..19999 folds to -10000; for example, 12345 becomes -10000.
   */
  public static final int QUESTION_H5GAME_MIN = 10000;//h5直播小游戏 10000->19999 的题type都合并成-10000
  public static final int QUESTION_H5GAME_MAX = 19999;

  public static final int QUESTION_H5_INTERACT_GAME_MIN = 30000;//h5互动课小游戏 30000->39999 的题type都合并成 -30000
  public static final int QUESTION_H5_INTERACT_GAME_MAX = 39999;

  /**
   * volatile, paired with the double-checked lock below, so another thread never sees a half-built
   * instance.
   */
  private static volatile QuestionFactroyJava questionFactory;

  public static QuestionFactroyJava getInstance(){
    if(questionFactory == null){
      synchronized (QuestionFactroyJava.class){
        if(questionFactory == null){
          questionFactory = new QuestionFactroyJava();
        }
      }
    }
    return questionFactory;
  }

  private QuestionFactroyJava(){}

  private int QUESTION_TYPE_COUNT = Integer.MIN_VALUE;
  /**
   * Keys are stored exactly as passed to register and are not folded. H5 game views must therefore
   * be registered under -10000 or -30000 to be found by lookups, which always fold.
   */
  private Map<Integer, Class<? extends BaseQuestionView>> questionViewConfig = new HashMap<>();
  private Map<Integer, Class<? extends BaseRegulation>> questionRegulationConfig = new HashMap<>();

  @Override
  public int getQuestionTypeCount(){
    return 0;
  }

  /**
   * H5的qType映射：直播小游戏 10000-19999 -> -10000，互动课小游戏 30000-39999 -> -30000。
   */
  public static int getFinalQuestionType(int qType) {
    if (qType >= QUESTION_H5GAME_MIN && qType <= QUESTION_H5GAME_MAX) {
      XLog.w("QuestionFactory","change qType from " + qType + " to " + "-" + QUESTION_H5GAME_MIN);
      return -QUESTION_H5GAME_MIN;
    }
    if (qType >= QUESTION_H5_INTERACT_GAME_MIN && qType <= QUESTION_H5_INTERACT_GAME_MAX) {
      XLog.w("QuestionFactory","change qType from " + qType + " to " + "-" + QUESTION_H5_INTERACT_GAME_MIN);
      return -QUESTION_H5_INTERACT_GAME_MIN;
    }
    return qType;
  }

  @Override
  public void register(int type, Class<? extends BaseQuestionView> cls){
    register(type, cls, EmptyRegulation.class);
  }

  @Override
  public void register(int type, Class<? extends BaseQuestionView> cls, Class<? extends BaseRegulation> regulationCls){
    questionViewConfig.put(type,cls);
    questionRegulationConfig.put(type, regulationCls);
  }

  /**
   * 脱离于 Question对象 。
   */
  @Override
  public BaseQuestionView getBaseQuestionView(Context context, int qType){
    // -1 stands in as the id when no question object is supplied.
    return getBaseQuestionView(context, -1, qType);
  }

  @Override
  public BaseQuestionView getBaseQuestionView(Context context, Question question){
    // Only the question's type is used, so the id reaches the view as -1 through the two-argument
    // overload.
    int type = question.getQTypeId();
    return getBaseQuestionView(context, type);
  }

  @Override
  public BaseQuestionView getBaseQuestionView(Context context, Integer id, int qType) {
    if(context == null){
      XLog.d("QuestionFactroy", "context is null : " + qType);
      // The error view here gets the raw qType, while the unregistered-type path below passes the
      // folded type.
      return new ErrorEmptyQuestionView(context, qType, id);
    }
    if(questionViewConfig == null){
      XLog.d("QuestionFactroy", "questionViewConfig is null : " + qType);
      return new ErrorEmptyQuestionView(context, qType, id);
    }
    int finalQuestionType = getFinalQuestionType(qType);
    Class<? extends BaseQuestionView> cls = questionViewConfig.get(finalQuestionType);
    if(cls == null){
      XLog.d("QuestionFactroy", "class is null : " + finalQuestionType);
      return new ErrorEmptyQuestionView(context, finalQuestionType, id);
    }
    XLog.d("QuestionFactroy", "view class : " + cls.getSimpleName());
    XLog.d("QuestionFactroy", "context : " + context);
    try {
      // The view class needs a public constructor taking a single Context. getConstructor sees
      // only public constructors, so anything else throws NoSuchMethodException and ends in the
      // error view.
      Constructor<? extends BaseQuestionView> contractor = cls.getConstructor(Context.class);
      XLog.d("QuestionFactroy", "constructor : " + contractor);
      if(contractor != null){
        BaseQuestionView view = contractor.newInstance(context);
        XLog.d("QuestionFactroy", "view : " + view);
        // A fresh regulation instance is built for each view, looked up by the same folded type.
        view.setQuestionRegulation(getBaseQuestionRegulation(id, finalQuestionType));
        return view;
      }
    } catch (NoSuchMethodException e) {
      e.printStackTrace();
    } catch (IllegalAccessException e) {
      e.printStackTrace();
    } catch (InstantiationException e) {
      e.printStackTrace();
    } catch (InvocationTargetException e) {
      e.printStackTrace();
    }
    XLog.d("QuestionFactroy", "view default error empty");
    // Reached after any of the caught reflection exceptions.
    return new ErrorEmptyQuestionView(context, finalQuestionType, id);
  }

  @Override
  public BaseRegulation getBaseQuestionRegulation(Integer id, int qType) {
    if(questionRegulationConfig == null){
      XLog.d("QuestionFactroy", "questionViewConfig is null : " + qType);
      return new ErrorRegulation();
    }
    int finalQuestionType = getFinalQuestionType(qType);
    Class<? extends BaseRegulation> cls = questionRegulationConfig.get(finalQuestionType);
    if(cls == null){
      XLog.d("QuestionFactroy", "class is null : " + finalQuestionType);
      return new ErrorRegulation();
    }
    XLog.d("QuestionFactroy", "view class : " + cls.getSimpleName());
    try {
      // Regulation classes need a public no-argument constructor.
      Constructor<? extends BaseRegulation> contractor = cls.getConstructor();
      XLog.d("QuestionFactroy", "constructor : " + contractor);
      if(contractor != null){
        BaseRegulation view = contractor.newInstance();
        XLog.d("QuestionFactroy", "view : " + view);
        return view;
      }
    } catch (NoSuchMethodException e) {
      e.printStackTrace();
    } catch (IllegalAccessException e) {
      e.printStackTrace();
    } catch (InstantiationException e) {
      e.printStackTrace();
    } catch (InvocationTargetException e) {
      e.printStackTrace();
    }
    return new ErrorRegulation();
  }

  public Class<? extends BaseRegulation> getRegulationClass(int type){
    // Unlike getBaseQuestionRegulation, this returns null for an unregistered type instead of an
    // ErrorRegulation.
    int finalQuestionType = getFinalQuestionType(type);
    return questionRegulationConfig.get(finalQuestionType);
  }

  public void clearAll() {
    // Until types are registered again, every lookup returns the error view or ErrorRegulation.
    questionViewConfig.clear();
    questionRegulationConfig.clear();
  }
}
