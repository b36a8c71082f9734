/*
 * Maps XML to three int fields and a News list through XStream aliases, and implements ListEntity
 * typed on GameBean. Each @XStreamAlias sets the element name XStream uses for the class or field,
 * so renaming a Java field leaves the XML unchanged.
 */
package com.ixlerix.market.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.util.ArrayList;
import java.util.List;

@XStreamAlias("antvrmarket")
public class GameListBean extends Entity implements ListEntity<GameBean> {

    @XStreamAlias("catalog")
    private int catalog;

    @XStreamAlias("gamecount")
    private int gameCount;

    @XStreamAlias("pagesize")
    private int pageSize;

    @XStreamAlias("newslist")
    private List<News> list = new ArrayList<News>();

    @Override
    public List<GameBean> getList() {
        return null;
    }
}
