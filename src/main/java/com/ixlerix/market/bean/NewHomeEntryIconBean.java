/*
 * Data holder for a list of navigation entries; each M0 carries a name, a type, a link and three
 * icon strings. m0 starts null, and setM0 stores the given list as is, so the bean and the caller
 * share one list. There is no logic and no base class.
 */
package com.ixlerix.market.bean;

import java.util.List;

public class NewHomeEntryIconBean {

    private List<M0> m0;

    public List<M0> getM0() {
        return m0;
    }

    public void setM0(List<M0> m0) {
        this.m0 = m0;
    }

    /**
     * Each of the six String fields stays null until set; nothing validates the link or icon
     * values.
     */
    public static class M0 {
        private String navHref;
        private String navIcon1;
        private String navIcon2;
        /**
         * navIcon3 is the only field this M0 has beyond NewMainMainGuideBean.M0; the two nested
         * types are separate and are not interchangeable.
         */
        private String navIcon3;
        private String navName;
        private String navType;

        public String getNavHref() {
            return navHref;
        }

        public void setNavHref(String navHref) {
            this.navHref = navHref;
        }

        public String getNavIcon1() {
            return navIcon1;
        }

        public void setNavIcon1(String navIcon1) {
            this.navIcon1 = navIcon1;
        }

        public String getNavIcon2() {
            return navIcon2;
        }

        public void setNavIcon2(String navIcon2) {
            this.navIcon2 = navIcon2;
        }

        public String getNavIcon3() {
            return navIcon3;
        }

        public void setNavIcon3(String navIcon3) {
            this.navIcon3 = navIcon3;
        }

        public String getNavName() {
            return navName;
        }

        public void setNavName(String navName) {
            this.navName = navName;
        }

        public String getNavType() {
            return navType;
        }

        public void setNavType(String navType) {
            this.navType = navType;
        }
    }
}
