/*
 * Maps this module's four data-binding layouts to their binding classes and back. A layout
 * resource id is first translated through a SparseIntArray into a small local code. The inflated
 * view's tag must then equal the expected "layout/<name>_0" string before the matching binding is
 * built. getLayoutId runs the reverse direction, from tag string to resource id, through a
 * separate map. Layouts not listed here yield null or 0, and collectDependencies supplies the
 * library mappers.
 */
package com.calmebex.kangeqiu;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ph.freelive.R;
import com.calmebex.kangeqiu.databinding.FragmentNewsLotteryBindingImpl;
import com.calmebex.kangeqiu.databinding.ItemLotteryHeaderBindingImpl;
import com.calmebex.kangeqiu.databinding.ItemNewsLotteryMatchBindingImpl;
import com.calmebex.kangeqiu.databinding.NewsBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local codes start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 has to
   * mean "not one of these layouts".
   */
  private static final int LAYOUT_FRAGMENTNEWS = 1;

  private static final int LAYOUT_FRAGMENTNEWSLOTTERY = 2;

  private static final int LAYOUT_ITEMLOTTERYHEADER = 3;

  private static final int LAYOUT_ITEMNEWSLOTTERYMATCH = 4;

  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(4);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_news, LAYOUT_FRAGMENTNEWS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_news_lottery, LAYOUT_FRAGMENTNEWSLOTTERY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_lottery_header, LAYOUT_ITEMLOTTERYHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_news_lottery_match, LAYOUT_ITEMNEWSLOTTERYMATCH);
  }

  /**
   * Returns a new list on each call holding the mappers of three library modules, so their layouts
   * can be resolved alongside these four.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.chad.library.DataBinderMapperImpl());
    result.add(new com.drake.brv.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    // Unknown layout ids come back as 0, skip the switch and reach return null. Example:
    // R.layout.item_lottery_header maps to 3, and a view tagged "layout/item_lottery_header_0"
    // yields an ItemLotteryHeaderBindingImpl.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // A known layout whose root view has no tag fails with a RuntimeException instead of
      // returning null.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_FRAGMENTNEWS: {
          if ("layout/fragment_news_0".equals(tag)) {
            return new NewsBindingImpl(bindingComponent, view);
          }
          // Any tag other than the exact "_0" string for this layout is rejected with an
          // IllegalArgumentException that quotes the received tag.
          throw new IllegalArgumentException("The tag for fragment_news is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTNEWSLOTTERY: {
          if ("layout/fragment_news_lottery_0".equals(tag)) {
            return new FragmentNewsLotteryBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_news_lottery is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMLOTTERYHEADER: {
          if ("layout/item_lottery_header_0".equals(tag)) {
            return new ItemLotteryHeaderBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_lottery_header is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMNEWSLOTTERYMATCH: {
          if ("layout/item_news_lottery_match_0".equals(tag)) {
            return new ItemNewsLotteryMatchBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_news_lottery_match is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  /**
   * Returns null for every input; the only other outcome is a RuntimeException when the layout is
   * known and the first view has no tag.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Reverse lookup from a view tag to its layout resource id; a null or unrecognised tag returns
   * 0.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = LayoutIds.layoutIds.get(tag);
    return tmpVal == null ? 0 : tmpVal.intValue();
  }

  /**
   * Nested holder class, so the tag map is built only on the first getLayoutId call that gets past
   * the null check.
   */
  private static class LayoutIds {
    static final HashMap<String, Integer> layoutIds = new HashMap<String, Integer>(4);

    static {
      layoutIds.put("layout/fragment_news_0", R.layout.fragment_news);
      layoutIds.put("layout/fragment_news_lottery_0", R.layout.fragment_news_lottery);
      layoutIds.put("layout/item_lottery_header_0", R.layout.item_lottery_header);
      layoutIds.put("layout/item_news_lottery_match_0", R.layout.item_news_lottery_match);
    }
  }
}
