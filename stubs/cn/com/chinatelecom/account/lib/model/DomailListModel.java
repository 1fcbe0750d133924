/*
 * Stand-in for the China Telecom account sign-in library (operator sign-in internals; the
 * operator's servers are not rebuilt): the domains the auth pages may be loaded from.
 */
package cn.com.chinatelecom.account.lib.model;

import java.util.ArrayList;
import java.util.List;

public class DomailListModel {
    public List<String> domains = new ArrayList<>();
}
