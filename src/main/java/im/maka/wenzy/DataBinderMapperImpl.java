/*
 * Maps layout resource ids to their data-binding classes. A static table, filled once in the
 * static block and never changed after, links each layout id to its name and each root tag of the
 * form "layout/<name>_0" back to the id. getDataBinder checks the view's tag against that name and
 * builds the binding by reflection from the camel-cased name, while getLayoutId does the reverse
 * lookup from a tag. Ids and tags outside the table give null or 0, and collectDependencies lists
 * the androidx base-adapters mapper next to this one.
 */
package im.maka.wenzy;

import android.util.SparseArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * The app's data-binding mapper: from a layout id and the tag on its root ("layout/<name>_0") to
 * the layout's binding, an instance of im.maka.wenzy.databinding.<Name>BindingImpl (the name in
 * camel case, as the binding compiler names it). The Impl class is looked up by name when a layout
 * is inflated, so the mapper does not depend on every Impl class being in the build.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Layout id to layout name; SparseArray keys on the int without boxing it.
   */
  private static final SparseArray<String> LAYOUTS = new SparseArray<>();

  /**
   * Root tag to layout id, the reverse of LAYOUTS, read by getLayoutId.
   */
  private static final HashMap<String, Integer> LAYOUT_IDS = new HashMap<>();

  static {
    put(R.layout.activity_account_delete, "activity_account_delete");
    put(R.layout.activity_account_safe, "activity_account_safe");
    put(R.layout.activity_login, "activity_login");
    put(R.layout.activity_main, "activity_main");
    put(R.layout.activity_qr_code, "activity_qr_code");
    put(R.layout.activity_setting, "activity_setting");
    put(R.layout.activity_splash, "activity_splash");
    put(R.layout.activity_vip, "activity_vip");
    put(R.layout.activity_webview, "activity_webview");
    put(R.layout.adapter_mine_info, "adapter_mine_info");
    put(R.layout.adapter_shareh5, "adapter_shareh5");
    put(R.layout.adapter_vip_selector, "adapter_vip_selector");
    put(R.layout.fragmeng_login, "fragmeng_login");
    put(R.layout.fragment_bind_phone, "fragment_bind_phone");
    put(R.layout.fragment_h5share, "fragment_h5share");
    put(R.layout.fragment_main, "fragment_main");
    put(R.layout.fragment_mine, "fragment_mine");
    put(R.layout.fragment_setting, "fragment_setting");
    put(R.layout.fragment_vip, "fragment_vip");
    put(R.layout.fragment_webview, "fragment_webview");
    put(R.layout.show_service_dialog_fragment, "show_service_dialog_fragment");
  }

  private static void put(int layoutId, String name) {
    LAYOUTS.put(layoutId, name);
    // The "_0" tag built here is the same one getDataBinder compares, so both maps stay in step
    // only because every entry goes through this method.
    LAYOUT_IDS.put("layout/" + name + "_0", layoutId);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An id outside the table gives null, meaning this mapper has no binding for it.
    String name = LAYOUTS.get(layoutId);
    if (name == null) {
      return null;
    }
    Object tag = view.getTag();
    if (tag == null) {
      throw new RuntimeException("view must have a tag");
    }
    // Example: R.layout.activity_main expects the tag "layout/activity_main_0"; any other tag
    // means the view did not come from that layout.
    if (!("layout/" + name + "_0").equals(tag)) {
      throw new IllegalArgumentException("The tag for " + name + " is invalid. Received: " + tag);
    }
    // Example: "fragment_bind_phone" becomes
    // im.maka.wenzy.databinding.FragmentBindPhoneBindingImpl.
    String implName = "im.maka.wenzy.databinding." + camelCase(name) + "BindingImpl";
    try {
      return (ViewDataBinding) Class.forName(implName)
          .getConstructor(DataBindingComponent.class, View.class)
          .newInstance(component, view);
    } catch (InvocationTargetException e) {
      // The constructor itself threw. Its own unchecked exception or error is rethrown unchanged,
      // and only a checked cause is wrapped. This catch must come before the one for
      // ReflectiveOperationException, its superclass.
      Throwable cause = e.getCause();
      if (cause instanceof RuntimeException) {
        throw (RuntimeException) cause;
      }
      if (cause instanceof Error) {
        throw (Error) cause;
      }
      throw new IllegalStateException("Cannot bind " + name, cause);
    } catch (ReflectiveOperationException e) {
      // A missing class, a missing (DataBindingComponent, View) constructor or a failed
      // instantiation ends up here.
      throw new IllegalStateException("No binding class " + implName + " for layout " + name, e);
    }
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // No layout of the app has a <merge> root, so a binding always has a single root view.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // An unknown tag, like a null one, gives 0.
    Integer layoutId = LAYOUT_IDS.get(tag);
    return layoutId == null ? 0 : layoutId;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // The Impl classes use 1 for their only variable, viewModel; 0 stands for all properties.
    switch (localId) {
      case 0:
        return "_all";
      case 1:
        return "viewModel";
      default:
        return null;
    }
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  private static String camelCase(String name) {
    StringBuilder out = new StringBuilder(name.length());
    // split drops trailing empty strings but keeps inner ones, so "a__b" yields an empty part,
    // which the isEmpty check skips; Locale.ROOT keeps the upper-casing the same under every
    // device locale.
    for (String part : name.split("_")) {
      if (!part.isEmpty()) {
        out.append(part.substring(0, 1).toUpperCase(Locale.ROOT)).append(part.substring(1));
      }
    }
    return out.toString();
  }
}
