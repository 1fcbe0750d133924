/*
 * Maps a SubCategory message onto a client VO, renaming its id and name fields to subCategoryId
 * and subCategoryName.
 */
package com.tencent.mia.homevoiceassistant.data;

import jce.mia.SubCategory;

/**
 * SubCategory Data
 */

public class SubCategoryVO implements BaseVO<SubCategory> {

    public String subCategoryId;
    public String subCategoryName;

    @Override
    public SubCategoryVO parseFrom(SubCategory tdo) {
        subCategoryId = tdo.id;
        subCategoryName = tdo.name;
        return this;
    }
}
