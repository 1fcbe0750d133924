/*
 * Lays out a list of ShowItem entries as a grid of tappable text labels inside a given
 * LinearLayout. Items fill rows left to right, maxSingleLineNumber per row, and each row is a new
 * horizontal LinearLayout added to the container. Cells left over in the last row are still
 * inflated but made invisible, so every cell keeps the same weighted width. Tapping a label passes
 * the item's clickUrl to MainActivity.handleScheme, so the context passed in must be a
 * MainActivity.
 */
package com.tencent.mia.homevoiceassistant.activity.fragment.template;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.mia.homevoiceassistant.R;
import com.tencent.mia.homevoiceassistant.activity.main.MainActivity;

import java.util.ArrayList;

import jce.mia.ShowItem;

/**
 * 模板帮助类
 */
public class TemplateHelper {

    /**
     * 初始化服务相关词条的渲染
     */
    public static void initLabelEntryData(final Context context, LinearLayout labelLay, ArrayList<ShowItem> labelList,
                                          int maxSingleLineNumber, boolean isTwoLine) {

        // A null or empty list hides the container with GONE, so it takes up no space.
        if (labelList != null && labelList.size() > 0) {

            labelLay.setVisibility(View.VISIBLE);

            // The orientation changes only when isTwoLine is set. Otherwise the container keeps
            // its current orientation, and that decides whether the rows stack or sit side by
            // side.
            if (isTwoLine) {
                labelLay.setOrientation(LinearLayout.VERTICAL);
            }

            // Clearing first lets the same container be filled again without the old rows staying
            // in it.
            labelLay.removeAllViews();

            //根据单行最大数量，控制行数
            double lineNumber = Math.ceil(labelList.size() * 1.0f / maxSingleLineNumber);

            // The row count is the item count divided by the per-row maximum, rounded up. For
            // example, 7 items at 3 per row gives ceil(2.33) = 3 rows.
            for (int i = 0; i < lineNumber; i++) {

                LinearLayout linearLayout = new LinearLayout(context);
                linearLayout.setOrientation(LinearLayout.HORIZONTAL);

                //根据单行最大数量，控制列数
                for (int j = 0; j < maxSingleLineNumber; j++) {
                    View labelView = LayoutInflater.from(context).inflate(R.layout.category_text_item, null);
                    TextView labelTextView = (TextView) labelView.findViewById(R.id.content);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f);

                    // The index counts row by row. With 3 per row, row 1 and column 2 give item 5.
                    int index = i * maxSingleLineNumber + j;

                    if (index < labelList.size()) {
                        final ShowItem showItem = labelList.get(i * maxSingleLineNumber + j);

                        labelTextView.setText(showItem.title);
                        labelTextView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ((MainActivity) context).handleScheme(showItem.clickUrl);
                            }
                        });

                    } else {
                        // INVISIBLE, unlike GONE, keeps the padding cell's weight of 1.0, so
                        // labels in a short last row line up with the columns of the full rows
                        // above.
                        labelView.setVisibility(View.INVISIBLE);

                    }

                    linearLayout.addView(labelView, params);
                }

                labelLay.addView(linearLayout);
            }
        } else {
            labelLay.setVisibility(View.GONE);
        }

    }
}
