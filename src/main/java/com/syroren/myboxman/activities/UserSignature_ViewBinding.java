/*
 * Binds UserSignature's six views directly, with no superclass binding, since UserSignature
 * extends AppCompatActivity. Each lookup uses findRequiredViewAsType, which throws with the field
 * name when the id is missing or the view has another type. No click listeners are set here;
 * UserSignature attaches its own in init. unbind nulls every field and marks itself cleared, so a
 * second call throws IllegalStateException.
 */
package com.syroren.myboxman.activities;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.myboxman.app.R;

public class UserSignature_ViewBinding implements Unbinder {
  private UserSignature target;

  public UserSignature_ViewBinding(UserSignature target) {
    this(target, target.getWindow().getDecorView());
  }

  public UserSignature_ViewBinding(UserSignature target, View source) {
    this.target = target;

    target.laySignature = Utils.findRequiredViewAsType(source, R.id.laySignature, "field 'laySignature'", LinearLayout.class);
    target.btnSignature = Utils.findRequiredViewAsType(source, R.id.btnSignature, "field 'btnSignature'", Button.class);
    target.btnClear = Utils.findRequiredViewAsType(source, R.id.btnClear, "field 'btnClear'", Button.class);
    target.btnDialog = Utils.findRequiredViewAsType(source, R.id.btnDialog, "field 'btnDialog'", Button.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.etName, "field 'etName'", EditText.class);
    target.imgView = Utils.findRequiredViewAsType(source, R.id.imgView, "field 'imgView'", ImageView.class);
  }

  @Override
  public void unbind() {
    UserSignature target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.laySignature = null;
    target.btnSignature = null;
    target.btnClear = null;
    target.btnDialog = null;
    target.etName = null;
    target.imgView = null;
  }
}
