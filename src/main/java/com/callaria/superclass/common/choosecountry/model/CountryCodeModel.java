/*
 * Country lists keyed by group: a hot list plus one list for each letter A to Z. Each item holds
 * display text, a code, a value and the nameTag that the adapter uses to group rows under headers.
 */
package com.callaria.superclass.common.choosecountry.model;

import java.util.List;

public class CountryCodeModel {
    public List<CountryItem> hot;
    public List<CountryItem> A;
    public List<CountryItem> B;
    public List<CountryItem> C;
    public List<CountryItem> D;
    public List<CountryItem> E;
    public List<CountryItem> F;
    public List<CountryItem> G;
    public List<CountryItem> H;
    public List<CountryItem> I;
    public List<CountryItem> J;
    public List<CountryItem> K;
    public List<CountryItem> L;
    public List<CountryItem> M;
    public List<CountryItem> N;
    public List<CountryItem> O;
    public List<CountryItem> P;
    public List<CountryItem> Q;
    public List<CountryItem> R;
    public List<CountryItem> S;
    public List<CountryItem> T;
    public List<CountryItem> U;
    public List<CountryItem> V;
    public List<CountryItem> W;
    public List<CountryItem> X;
    public List<CountryItem> Y;
    public List<CountryItem> Z;

    /**
     * One country entry. The adapter shows text and code and groups rows by nameTag; value is not
     * read there.
     */
    public static class CountryItem {
        public String text;
        public String code;
        public String value;
        public String nameTag;
    }
}
