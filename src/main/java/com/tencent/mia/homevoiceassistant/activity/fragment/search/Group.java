/*
 * Pairs one domain search result with a list of display items, which starts empty.
 */
package com.tencent.mia.homevoiceassistant.activity.fragment.search;

import java.util.ArrayList;
import java.util.List;

import jce.mia.DomainSearchResult;

class Group {
    DomainSearchResult domainSearchResult;
    List<Item> items = new ArrayList<>();
}
