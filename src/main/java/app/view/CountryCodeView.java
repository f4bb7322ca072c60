/*
 * Single call that hands a screen a whole list of CountryCode entries.
 */
package app.view;

import com.renleria.base.base.BaseView;
import com.seldanex.kangeqiu.bean.CountryCode;

import java.util.List;

public interface CountryCodeView extends BaseView {
    void showCountryCodes(List<CountryCode> list);
}
