/*
 * Copies the "params" string from a Home_Child_New_Fragment's arguments Bundle into its params
 * field when ARouter runs this injector.
 */
package com.quaberio.mengmi.ui.main;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class Home_Child_New_Fragment$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    Home_Child_New_Fragment substitute = (Home_Child_New_Fragment) target;
    // getArguments() must be non-null here, and a missing "params" key stores null in the field.
    substitute.params = substitute.getArguments().getString("params");
  }
}
