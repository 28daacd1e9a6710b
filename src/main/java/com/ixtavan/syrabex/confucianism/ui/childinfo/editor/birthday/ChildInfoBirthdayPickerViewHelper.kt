/*
 * Builds time-picker options for a year-and-month birthday wheel, then uses them to set up a
 * WheelTime inside a LinearLayout the caller supplies. getPickerOption configures a
 * TimePickerBuilder with a fixed range, stores the result in mPickerOptions and returns it.
 * initWheelTime then creates the wheel, applies year and date limits, picks the starting date and
 * copies the styling across. The private helpers read the stored mPickerOptions field, not
 * initWheelTime's parameter, so getPickerOption must run first or the lateinit field access
 * throws.
 */
package com.ixtavan.syrabex.confucianism.ui.childinfo.editor.birthday

import android.content.Context
import android.widget.LinearLayout
import com.ixtavan.common_library.R
import com.ixtavan.common_library.utils.color
import com.ixtavan.common_library.utils.dimenPx
import com.ixtavan.common_library.utils.toDp
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.configure.PickerOptions
import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener
import com.bigkoo.pickerview.view.WheelTime
import com.contrarywind.view.WheelView
import java.text.ParseException
import java.util.Calendar
import java.util.Date

class ChildInfoBirthdayPickerViewHelper {

    /**
     * Calendar months are zero-based, so this is 1 January 2000; the time of day stays at the
     * moment of construction.
     */
    private val startDate=Calendar.getInstance().apply {
        set(2000,0,1)
    }

    /**
     * Left at the construction instant, so the latest selectable month is the one current when
     * this helper was created.
     */
    private val endDate=Calendar.getInstance().apply {

    }

    /**
     * Set only by getPickerOption; every private helper reads this field.
     */
    private lateinit var mPickerOptions:PickerOptions

    /**
     * Created in initWheelTime; setRange, setRangDate and setTime fail if they run before it
     * exists.
     */
    private lateinit var wheelTime:WheelTime


    /**
     * Clamps the default date. With both limits set, a null or out-of-range date falls back to
     * startDate, even when it lies after endDate: a range of 2000-01 to now with date 1995-06
     * becomes 2000-01. With one limit set, that limit replaces the date without any check.
     */
    private fun initDefaultSelectedDate(){

        if (mPickerOptions.startDate != null && mPickerOptions.endDate != null) {
            if (mPickerOptions.date == null || mPickerOptions.date.timeInMillis < mPickerOptions.startDate.timeInMillis || mPickerOptions.date.timeInMillis > mPickerOptions.endDate.timeInMillis) {
                mPickerOptions.date = mPickerOptions.startDate
            }
        } else if (mPickerOptions.startDate != null) {
            mPickerOptions.date = mPickerOptions.startDate
        } else if (mPickerOptions.endDate != null) {
            mPickerOptions.date = mPickerOptions.endDate
        }
    }

    /**
     * Passes the limits to the wheel, then clamps the default date so that setTime, which runs
     * afterwards, reads an in-range value.
     */
    private fun setRangDate(){
        wheelTime .setRangDate(mPickerOptions.startDate, mPickerOptions.endDate)
        initDefaultSelectedDate()
    }

    private fun setRange(){
        // Reached only when both years are non-zero and start is not after end, as checked in
        // initWheelTime.
        wheelTime.setStartYear(mPickerOptions.startYear)
        wheelTime.setEndYear(mPickerOptions.endYear)
    }


    /**
     * Positions every wheel column on the clamped default date, or on the current time when no
     * date is set; the month stays zero-based as Calendar returns it.
     */
    private fun setTime(){
        val year:Int
        val month:Int
        val day:Int
        val hours:Int
        val minute:Int
        val seconds:Int
        val instance=Calendar.getInstance()

        if(mPickerOptions.date==null){
            instance.timeInMillis=System.currentTimeMillis()
            year = instance.get(Calendar.YEAR)
            month = instance.get(Calendar.MONTH)
            day = instance.get(Calendar.DAY_OF_MONTH);
            hours=instance.get(Calendar.HOUR_OF_DAY)
            minute=instance.get(Calendar.MINUTE)
            seconds=instance.get(Calendar.SECOND)
            //默认当前时间
        }else{
            year = mPickerOptions.date.get(Calendar.YEAR)
            month = mPickerOptions.date.get(Calendar.MONTH)
            day = mPickerOptions.date.get(Calendar.DAY_OF_MONTH);
            hours=mPickerOptions.date.get(Calendar.HOUR_OF_DAY)
            minute=mPickerOptions.date.get(Calendar.MINUTE)
            seconds=mPickerOptions.date.get(Calendar.SECOND)
        }
        wheelTime.setPicker(year,month,day,hours,minute,seconds)
    }

    fun getPickerOption(context:Context, listener:OnTimeSelectChangeListener,currentDate:Calendar):PickerOptions{
        // The type flags map in order to year, month, day, hour, minute and second, so only the
        // year and month wheels show. The range comes from the startDate and endDate fields, and
        // currentDate becomes the preselected date, which initDefaultSelectedDate clamps later.
        val options1=TimePickerBuilder((context),null)
            .setType(booleanArrayOf(true,true,false,false,false,false))
            //分别对应年月日时分秒
            .setLineSpacingMultiplier(dimenPx(R.dimen.dp_2).toDp())
            .setItemVisibleCount(5)
            .setContentTextSize(dimenPx(R.dimen.dp_17).toDp().toInt())
            .setTitleText("Title")
            .setOutSideCancelable(false)
            .isCyclic(true)//是否循环滚动
            .setBgColor(0x00)
            .setRangDate(startDate,endDate)
            .setDate(currentDate)
            .setLabel("年","月","日","时","分","秒")
            .isCenterLabel(false)
            .isDialog(false)
            .setTextColorCenter(color(R.color.theme_color_text_black_0B)) //设置选中项文字颜色
            .setTextColorOut(color(R.color.theme_color_text_black_6A))
            .setContentTextSize(dimenPx(R.dimen.dp_17).toDp().toInt())
            .setDividerType(WheelView.DividerType.WRAP)
            .setDividerColor(color(R.color.transparent))
            .setTimeSelectChangeListener(listener)
            .buildOptions()
        // Stored so the private helpers that initWheelTime calls can read it.
        mPickerOptions=options1
        return options1
    }

    /**
     * 初始化
     */
    fun initWheelTime(timePickerView: LinearLayout?,mPickerOptions:PickerOptions ) {
        // The parameter shadows the field here. Type, gravity, text size, callback and styling
        // come from the argument, while the year range, date limits and default date come from the
        // stored field.
        wheelTime = WheelTime(timePickerView, mPickerOptions.type, mPickerOptions.textGravity,mPickerOptions.textSizeContent )
        if (mPickerOptions.timeSelectChangeListener != null) {
            wheelTime!!.setSelectChangeCallback {
                try {
                    // The wheel reports its selection as text, which is parsed back with the
                    // wheel's own format; on a ParseException the listener is not called.
                    val date: Date = WheelTime.dateFormat.parse(wheelTime!!.getTime())
                    mPickerOptions.timeSelectChangeListener.onTimeSelectChanged(date)
                } catch (e: ParseException) {
                    e.printStackTrace()
                }

            }
        }

        wheelTime.setLunarMode(mPickerOptions.isLunarCalendar)
        // Year bounds apply only when both are non-zero and ordered; otherwise the wheel keeps its
        // own year range.
        if (mPickerOptions.startYear != 0 && mPickerOptions.endYear != 0
            && mPickerOptions.startYear <= mPickerOptions.endYear
        )
            setRange()
        //若手动设置了时间范围限制
        if (mPickerOptions.startDate != null && mPickerOptions.endDate != null) {
            // Each require throws IllegalArgumentException when its check fails. Every branch ends
            // in setRangDate, so the default date is clamped before setTime reads it.
            require(!(mPickerOptions.startDate.timeInMillis > mPickerOptions.endDate.timeInMillis)) { "startDate can't be later than endDate" }
            setRangDate()
        } else if (mPickerOptions.startDate != null) {
            require(mPickerOptions.startDate[Calendar.YEAR] >= 1900) { "The startDate can not as early as 1900" }
            setRangDate()
        } else if (mPickerOptions.endDate != null) {
            require(mPickerOptions.endDate[Calendar.YEAR] <= 2100) { "The endDate should not be later than 2100" }
            setRangDate()
        } else {
            setRangDate()
        }
        //设置默认时间
        setTime()
        //设置Label
        wheelTime!!.setLabels(
            mPickerOptions.label_year, mPickerOptions.label_month,
            mPickerOptions.label_day, mPickerOptions.label_hours,
            mPickerOptions.label_minutes, mPickerOptions.label_seconds
        )
        //设置偏移量
        wheelTime.setTextXOffset(
            mPickerOptions.x_offset_year,
            mPickerOptions.x_offset_month,
            mPickerOptions.x_offset_day,
            mPickerOptions.x_offset_hours,
            mPickerOptions.x_offset_minutes,
            mPickerOptions.x_offset_seconds
        )
        //设置可见项数
        wheelTime.setItemsVisible(mPickerOptions.itemsVisibleCount)
        //设置透明度渐变
        wheelTime.setAlphaGradient(mPickerOptions.isAlphaGradient)
        // Cyclic scrolling follows isCyclic(true) from getPickerOption when the same options
        // object is passed in.
        wheelTime.setCyclic(mPickerOptions.cyclic)
        wheelTime.setDividerColor(mPickerOptions.dividerColor)
        wheelTime.setDividerType(mPickerOptions.dividerType)
        wheelTime.setLineSpacingMultiplier(mPickerOptions.lineSpacingMultiplier)
        wheelTime.setTextColorOut(mPickerOptions.textColorOut)
        wheelTime.setTextColorCenter(mPickerOptions.textColorCenter)
        wheelTime.isCenterLabel(mPickerOptions.isCenterLabel)
    }

}
