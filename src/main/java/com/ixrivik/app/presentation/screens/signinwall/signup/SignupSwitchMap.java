/*
 * Maps a PInputValidation to an int by its ordinal: INVALID gives 1, TAKEN gives 2, and every
 * other constant, VALID included, keeps the array's default of 0.
 */
package com.ixrivik.app.presentation.screens.signinwall.signup;

import com.ixrivik.app.presentation.common.model.PInputValidation;

public final class SignupSwitchMap {
  public static final int[] $SwitchMap$com$ixrivik$app$presentation$common$model$PInputValidation = new int[PInputValidation.values().length];

  static {
    $SwitchMap$com$ixrivik$app$presentation$common$model$PInputValidation[PInputValidation.INVALID.ordinal()] = 1;
    $SwitchMap$com$ixrivik$app$presentation$common$model$PInputValidation[PInputValidation.TAKEN.ordinal()] = 2;
  }
}
