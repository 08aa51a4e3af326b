/*
 * Two lookup tables indexed by PInputValidation ordinal. Each is sized to the enum's constant
 * count; VALID's slot holds 1, and every other slot keeps Java's default of 0.
 */
package com.ixrivik.app.presentation.screens.mysg.friends.edit;

import com.ixrivik.app.presentation.common.model.PInputValidation;

public final class FriendEditSwitchMap {
  public static final int[] $SwitchMap$com$ixrivik$app$presentation$common$model$PInputValidation = new int[PInputValidation.values().length];
  public static final int[] $SwitchMap$com$ixrivik$app$presentation$common$model$PInputValidation$;

  static {
    PInputValidation validation = PInputValidation.VALID;
    $SwitchMap$com$ixrivik$app$presentation$common$model$PInputValidation[validation.ordinal()] = 1;
    // Assigned here rather than at its declaration, because a blank static final must get its
    // value exactly once in a static initializer.
    $SwitchMap$com$ixrivik$app$presentation$common$model$PInputValidation$ = new int[PInputValidation.values().length];
    $SwitchMap$com$ixrivik$app$presentation$common$model$PInputValidation$[validation.ordinal()] = 1;
  }
}
