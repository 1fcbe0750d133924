/*
 * Dialog in the MiaDialog style with two buttons whose click handlers callers attach through
 * firstListener and secondListener. The Builder can optionally set each button's label from a
 * string resource id.
 */
package com.tencent.mia.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

public class TwoButtonDialog extends Dialog {
    public TwoButtonDialog(Context context) {
        super(context,R.style.MiaDialog);
        initView(context);
    }

    private void initView(Context context) {
        View view = View.inflate(context, R.layout.two_button_dialog,null);
        setContentView(view);
    }
    public void firstListener(View.OnClickListener listener){
        findViewById(R.id.first_button).setOnClickListener(listener);
    }

    public void secondListener(View.OnClickListener listener){
        findViewById(R.id.second_button).setOnClickListener(listener);
    }


    /**
     * Stores only resource ids, and each build call creates a new dialog from them.
     */
    public static class Builder{

        Context context;
        private int first,second;
        public Builder(Context context){
            this.context = context;
        }
        public Builder firstButton(int res){
            this.first = res;
            return this;
        }

        public Builder secondButton(int res){
            this.second = res;
            return this;
        }

        public TwoButtonDialog build(){
            TwoButtonDialog dialog = new TwoButtonDialog(context);
            // An id left at its default of 0 keeps the label from the layout; only positive ids
            // replace it.
            if(first > 0)
                ((TextView)dialog.findViewById(R.id.first_button)).setText(first);
            if(second > 0)
                ((TextView)dialog.findViewById(R.id.second_button)).setText(second);
            return dialog;
        }
    }
}
