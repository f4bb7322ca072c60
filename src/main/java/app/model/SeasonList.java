/*
 * Carries an int count beside a list of DataSeasonBean; nothing keeps count equal to the list
 * size.
 */
package app.model;

import com.seldanex.kangeqiu.bean.DataSeasonBean;

import java.util.List;

public class SeasonList {
    public int count;
    public List<DataSeasonBean> seasons;
}
