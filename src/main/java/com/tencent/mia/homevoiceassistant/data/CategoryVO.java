/*
 * Builds a category together with its subcategories, turning each SubCategory into a SubCategoryVO
 * in source order.
 */
package com.tencent.mia.homevoiceassistant.data;

import java.util.ArrayList;

import jce.mia.Category;
import jce.mia.SubCategory;

public class CategoryVO implements BaseVO<Category> {

    public String categoryName;
    public String categoryId;
    /**
     * Created once and only appended to by parseFrom, so calling parseFrom twice on one instance
     * adds the subcategories twice.
     */
    public ArrayList<SubCategoryVO> list = new ArrayList<>();

    @Override
    public CategoryVO parseFrom(Category tdo) {
        categoryName = tdo.name;
        categoryId = tdo.id;
        // A null or empty source list leaves the list empty.
        if (tdo.subCategoryList != null && tdo.subCategoryList.size() > 0) {
            for (SubCategory tdoTemp : tdo.subCategoryList) {
                SubCategoryVO vo = new SubCategoryVO();
                vo.parseFrom(tdoTemp);
                list.add(vo);
            }
        }

        return this;
    }
}
