/*
 * Draws ten bars labelled with percentages of a shared maximum. initView inflates the layout once
 * and looks up ten label and bar pairs. setData stores a map keyed "1" to "10" together with the
 * maximum, then calls initUi. initUi sets each label to its percent and sizes each bar with a
 * layout weight equal to that percent. Until setData supplies a map and a positive maximum, initUi
 * changes nothing, so the bars keep their layout defaults.
 */
package com.book.whalecloud.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.book.whalecloud.R;

import java.util.Map;

/**
 * @Description : 按最大值显示十项百分比的柱状控件
 */
public class MyCustomerChatView extends LinearLayout {

    private View mView;
    private LayoutInflater mInflater;
    TextView tv1,tv2,tv3,tv4,tv5,tv6,tv7,tv8,tv9,tv10;
    View pro1,pro2,pro3,pro4,pro5,pro6,pro7,pro8,pro9,pro10;
    /**
     * Value per bar, keyed by the bar number as a string, from "1" to "10".
     */
    Map<String,Integer> map;
    /**
     * Reference value for 100%; a value above it gives a label over 100%.
     */
    int max_value;

    public MyCustomerChatView(Context context) {
        this(context, null);
        initView();
    }

    public MyCustomerChatView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        initView();
    }

    public MyCustomerChatView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public void initView() {

        if (mView == null) {

            mInflater = LayoutInflater.from(getContext());

            mView = View.inflate(getContext(), R.layout.customer_chat_view, this);

            tv1=mView.findViewById(R.id.tv_1);

            pro1=mView.findViewById(R.id.pro1);

            tv2=mView.findViewById(R.id.tv_2);

            pro2=mView.findViewById(R.id.pro2);

            tv3=mView.findViewById(R.id.tv_3);

            pro3=mView.findViewById(R.id.pro3);

            tv4=mView.findViewById(R.id.tv_4);

            pro4=mView.findViewById(R.id.pro4);

            tv5=mView.findViewById(R.id.tv_5);

            pro5=mView.findViewById(R.id.pro5);

            tv6=mView.findViewById(R.id.tv_6);

            pro6=mView.findViewById(R.id.pro6);

            tv7=mView.findViewById(R.id.tv_7);

            pro7=mView.findViewById(R.id.pro7);

            tv8=mView.findViewById(R.id.tv_8);

            pro8=mView.findViewById(R.id.pro8);

            tv9=mView.findViewById(R.id.tv_9);

            pro9=mView.findViewById(R.id.pro9);

            tv10=mView.findViewById(R.id.tv_10);

            pro10=mView.findViewById(R.id.pro10);

        }

        // Runs on every construction pass, but map is still null then, so drawing happens only
        // after setData.
        initUi();
    }

    /**
     * The map is kept by reference and read at once by initUi; later changes to it show only on
     * the next setData or initView call.
     */
    public void setData(Map<String,Integer> map,int max_value){
        this.map=map;
        this.max_value=max_value;
        initUi();
    }

    private void initUi() {
        // Requiring a positive maximum keeps the divisions below from dividing by zero.
        if (map!=null&&max_value>0){

            if (tv1!=null&&pro1!=null){

                // Integer math truncates: a value of 37 with a maximum of 120 gives 3700 / 120 =
                // 30, not 31. Every key from "1" to "10" must be present, since a missing one
                // unboxes null and throws.
                int p=map.get("1")*100/max_value;

                tv1.setText(p+"%");

                // Height 0 with weight p means that, in a vertical parent, the bar's height comes
                // from its weighted share of the spare space, for example 30 parts for 30%.
                LinearLayout.LayoutParams params=new LayoutParams(LayoutParams.MATCH_PARENT,0,p);

                pro1.setLayoutParams(params);
            }

            if (tv2!=null&&pro2!=null){

                int p=map.get("2")*100/max_value;

                tv2.setText(p+"%");

                LinearLayout.LayoutParams params=new LayoutParams(LayoutParams.MATCH_PARENT,0,p);

                pro2.setLayoutParams(params);
            }

            if (tv3!=null&&pro3!=null){

                int p=map.get("3")*100/max_value;

                tv3.setText(p+"%");

                LinearLayout.LayoutParams params=new LayoutParams(LayoutParams.MATCH_PARENT,0,p);

                pro3.setLayoutParams(params);
            }

            if (tv4!=null&&pro4!=null){

                int p=map.get("4")*100/max_value;

                tv4.setText(p+"%");

                LinearLayout.LayoutParams params=new LayoutParams(LayoutParams.MATCH_PARENT,0,p);

                pro4.setLayoutParams(params);
            }

            if (tv5!=null&&pro5!=null){

                int p=map.get("5")*100/max_value;

                tv5.setText(p+"%");

                LinearLayout.LayoutParams params=new LayoutParams(LayoutParams.MATCH_PARENT,0,p);

                pro5.setLayoutParams(params);
            }

            if (tv6!=null&&pro6!=null){

                int p=map.get("6")*100/max_value;

                tv6.setText(p+"%");

                LinearLayout.LayoutParams params=new LayoutParams(LayoutParams.MATCH_PARENT,0,p);

                pro6.setLayoutParams(params);
            }

            if (tv7!=null&&pro7!=null){

                int p=map.get("7")*100/max_value;

                tv7.setText(p+"%");

                LinearLayout.LayoutParams params=new LayoutParams(LayoutParams.MATCH_PARENT,0,p);

                pro7.setLayoutParams(params);
            }

            if (tv8!=null&&pro8!=null){

                int p=map.get("8")*100/max_value;

                tv8.setText(p+"%");

                LinearLayout.LayoutParams params=new LayoutParams(LayoutParams.MATCH_PARENT,0,p);

                pro8.setLayoutParams(params);
            }

            if (tv9!=null&&pro9!=null){

                int p=map.get("9")*100/max_value;

                tv9.setText(p+"%");

                LinearLayout.LayoutParams params=new LayoutParams(LayoutParams.MATCH_PARENT,0,p);

                pro9.setLayoutParams(params);
            }

            if (tv10!=null&&pro10!=null){

                // Same steps as the first bar, for key "10"; each bar's block runs only if both of
                // its views were found.
                int p=map.get("10")*100/max_value;

                tv10.setText(p+"%");

                LinearLayout.LayoutParams params=new LayoutParams(LayoutParams.MATCH_PARENT,0,p);

                pro10.setLayoutParams(params);
            }
        }
    }
}
