/*
 * A counter widget built from an inflated layout: a read-only number field between minus and plus
 * buttons. Clicks reach onClick, which routes to numAdd or numSub. Each of those re-reads the
 * field into the cached value, steps it within minValue..maxValue, rewrites the field and toggles
 * the buttons' enabled state. It then reports the result to an optional OnButtonClickListener.
 * Initial value and bounds come from XML attributes, or from the setters afterwards.
 */
package com.book.whalecloud.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.TintTypedArray;

import com.book.whalecloud.R;

public class NumberAddSubView extends LinearLayout implements View.OnClickListener {
    public static final String TAG = "NumberAddSubView";
    private LayoutInflater mInflater;
    private Button mBtnSub;
    private Button mBtnAdd;
    private TextView mEtxtNum;
    /**
     * Used as the upper bound whenever the XML maxValue attribute is absent or 0.
     */
    public static final int DEFUALT_MAX = 1000;
    /**
     * 输入的最大值
     */
    public int maxValue = DEFUALT_MAX;

    /**
     * 输入的最小值
     */
    private int minValue;

    /**
     * 记录输入框中的值
     */
    private int value;

    /**
     * 接口抽象类对象
     */
    private OnButtonClickListener onButtonClickListener;

    //调用就行布局
    public NumberAddSubView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The inflater must exist before initView runs, because initView uses it to build the
        // child views.
        mInflater = LayoutInflater.from(context);
        // 在构建方法中初始化 View
        initView();
        if (null != attrs) {
            //初始化 自定义属性值
            TintTypedArray typedArray =
                    TintTypedArray.obtainStyledAttributes(getContext(), attrs,
                            R.styleable.NumberAddSubView, defStyleAttr, 0);

            // The value is applied before the bounds are read, so it is not clamped. A value of 5
            // with maxValue 3 stays 5.
            int etxtVal = typedArray.getInt(R.styleable.NumberAddSubView_value, 1);
            setValue(etxtVal);

            // A 0 result means "no attribute", so maxValue keeps DEFUALT_MAX. An explicit 0
            // maximum therefore cannot be set this way.
            int maxVal = typedArray.getInt(R.styleable.NumberAddSubView_maxValue, 0);
            if (0 != maxVal) {
                setMaxValue(maxVal);
            }

            // Without attrs this line never runs, and minValue stays at the field default of 0.
            int minVal = typedArray.getInt(R.styleable.NumberAddSubView_minValue, 1);
            setMinValue(minVal);

            Drawable etxtBackgroud = typedArray.getDrawable(R.styleable.NumberAddSubView_etxtBackgroud);
            if (null != etxtBackgroud) {
                setEditTextBackground(etxtBackgroud);
            }

            Drawable btnAddBackgroud = typedArray.getDrawable(R.styleable.NumberAddSubView_btnAddBackgroud);
            if (null != btnAddBackgroud) {
                setButtonAddBackgroud(btnAddBackgroud);
            }

            Drawable btnSubBackgroud = typedArray.getDrawable(R.styleable.NumberAddSubView_btnSubBackgroud);
            if (null != btnSubBackgroud) {
                setButtonSubBackgroud(btnSubBackgroud);
            }
            // All attribute reads must happen before this call, since the array is released here.
            typedArray.recycle();// 回收当前属性值
        }
    }


//    Context context:上下文，可通过在 java/kotlin 文件新建某个类时传入
//    AttributeSet attrs:xml布局文件使用自定义控件时的属性集合
//    defStyle:如果该自定义控件有从 style 引入的样式集合，可自行处理

    //调用以上代码,使用上下文,和属性值集合
    public NumberAddSubView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    //调用以上代码,使用上下文
    public NumberAddSubView(Context context) {
        this(context, null);
    }

    /**
     * 在构建方法中初始化 View
     */
    private void initView() {
        //加载自定义View
        View view = mInflater.inflate(R.layout.widet_num_add_sub, this, true);

        //获取输入框，并设置键盘模式
        mEtxtNum = (TextView) view.findViewById(R.id.etxt_num);
        // With no input type and no key listener, the keyboard cannot edit the field. The text
        // changes only through the buttons or setValue.
        mEtxtNum.setInputType(InputType.TYPE_NULL);        //用于设置键盘输入样式
        mEtxtNum.setKeyListener(null);

        //获取加减按钮
        mBtnAdd = (Button) view.findViewById(R.id.btn_add);
        mBtnSub = (Button) view.findViewById(R.id.btn_sub);

        //设置按钮回调监听
        mBtnAdd.setOnClickListener(this);
        mBtnSub.setOnClickListener(this);
    }

    /**
     * 按钮点击监听
     */
    @Override
    public void onClick(View v) {
        //判断加减号按钮操作
        if (v.getId() == R.id.btn_add) {
            // Buttons are matched by id, so any other view passed in here is ignored.
            numAdd();
        } else if (v.getId() == R.id.btn_sub) {
            numSub();
        }
    }

    /**
     * 加法操作
     */
    public void numAdd() {
        // Re-syncs value from the displayed text first, so edits made by setValue or elsewhere are
        // counted.
        getValue();
        if (value < maxValue) {
            value++;
            mEtxtNum.setText(value + "");
            mBtnSub.setEnabled(true);
        }
        // Example: maxValue 3, field shows 2, value becomes 3, and the plus button is disabled. At
        // the bound, value stays the same, but the listener below is still called with it.
        if (value == maxValue) {
            mBtnAdd.setEnabled(false);
        }
        //判断onButtonClickListener是否是null
        if (onButtonClickListener != null) {
            onButtonClickListener.onButtonAddClick(value);
        }
    }

    /**
     * 减法操作
     */
    private void numSub() {
        // The field is rewritten even when value is already at minValue. The listener is notified
        // in both cases.
        getValue();
        if (value > minValue) {
            value--;
            mBtnAdd.setEnabled(true);
        }
        // Only these two methods change the buttons' enabled state. setValue, setMinValue and
        // setMaxValue leave the buttons as they are.
        mEtxtNum.setText(value + "");
        if (value == minValue) {
            mBtnSub.setEnabled(false);
        }
        //判断onButtonClickListener是否是null
        if (onButtonClickListener != null) {
            onButtonClickListener.onButtonSubClick(value);
        }
    }

    /**
     * 获取当前输入框中的值
     */
    public int getValue() {
        // Empty text keeps the previously cached value. Non-numeric text makes Integer.parseInt
        // throw NumberFormatException.
        String value = mEtxtNum.getText().toString();
        if (value != null && !"".equals(value)) {
            this.value = Integer.parseInt(value);
        }
        return this.value;
    }


    /**
     * 设置输入框中的值
     *
     * @param value 输入框中的值
     */
    public void setValue(int value) {
        // The text and the cache are both updated, so a later getValue parses back this same
        // number.
        this.mEtxtNum.setText(value + "");
        this.value = value;
    }

    /**
     * 设置最大值
     *
     * @param maxValue 输入框中最大值
     */
    public void setMaxValue(int maxValue) {
        // No re-check of the current value or the buttons happens here. The new bound applies from
        // the next click.
        this.maxValue = maxValue;
    }

    /**
     * 设置最小值
     *
     * @param minValue 输入框中最小值
     */
    public void setMinValue(int minValue) {
        this.minValue = minValue;
    }

    /**
     * 设置输入框背景样式
     * 用Drawable引入抽象类
     *
     * @param background 文本款背景
     */
    public void setEditTextBackground(Drawable background) {
        this.mEtxtNum.setBackgroundDrawable(background);
    }

    /**
     * 设置输入框背景样式
     * 用resid引入资源
     *
     * @param resid 文本款背景
     */
    public void setEditTextBackground(int resid) {
        Drawable drawable = getResources().getDrawable(resid);
        setEditTextBackground(drawable);
    }

    /**
     * 设置加号按钮背景
     *
     * @param background 加号按钮背景
     */
    public void setButtonAddBackgroud(Drawable background) {
        this.mBtnAdd.setBackground(background);
    }

    /**
     * 设置减号按钮背景
     *
     * @param background 减号按钮背景
     */
    public void setButtonSubBackgroud(Drawable background) {
        this.mBtnSub.setBackground(background);
    }

    /**
     * 接口回调
     *
     * @param onButtonClickListener 实现接口的步骤
     */
    public void setOnButtonClickListener(OnButtonClickListener onButtonClickListener) {
        this.onButtonClickListener = onButtonClickListener;
    }

    /**
     * 声明了两个抽象方法
     * onButtonAddClick(int value);
     * onButtonSubClick(int value);
     */
    public interface OnButtonClickListener {
        /**
         * Receives the value after a plus click, whether or not it changed. onButtonSubClick does
         * the same for the minus button.
         */
        void onButtonAddClick(int value);

        void onButtonSubClick(int value);
    }
}
