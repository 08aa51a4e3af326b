package com.ixrivik.app.presentation.views

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import android.util.AttributeSet
import android.util.SparseArray
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.ixrivik.app.util.restoreChildViewStates
import com.ixrivik.app.util.saveChildViewStates

/**
 * ConstraintLayout which handles the state of its child views. It behaves like a regular
 * ConstraintLayout but the difference is that child views' states are saved and restored too.
 */
abstract class StatefulCompoundView(
  context: Context,
  attrs: AttributeSet?,
  defStyleAttr: Int
) : ConstraintLayout(context, attrs, defStyleAttr) {

  private val cachedViews = SparseArray<View>()

  /**
   * Looks a child up by id once and keeps it, so repeated lookups skip the view tree walk.
   */
  @Suppress("UNCHECKED_CAST")
  fun <T : View> getCachedView(id: Int): T? =
    (cachedViews[id] ?: findViewById<View>(id)?.also { cachedViews.put(id, it) }) as T?

  /**
   * Children are not restored from the shared container. Two instances of the same layout would
   * hold children with the same ids, and one would overwrite the other there. Child states come
   * back through onRestoreInstanceState instead.
   */
  override fun dispatchRestoreInstanceState(container: SparseArray<Parcelable>) {
    dispatchThawSelfOnly(container)
  }

  /**
   * Only this view's own state goes into the shared container. Child states travel inside
   * SavedState, so they cannot clash by id with children of another instance.
   */
  override fun dispatchSaveInstanceState(container: SparseArray<Parcelable>) {
    dispatchFreezeSelfOnly(container)
  }

  public override fun onRestoreInstanceState(state: Parcelable) {
    // A state that is not a SavedState goes straight to the superclass, and children keep their
    // current state.
    if (state is SavedState) {
      super.onRestoreInstanceState(state.superState)
      // Restore state of the children.
      state.viewState?.let { viewState -> restoreChildViewStates(viewState) }
    } else {
      super.onRestoreInstanceState(state)
    }
  }

  /**
   * Child states are nested inside this view's own saved state, which keeps them apart per
   * instance.
   */
  public override fun onSaveInstanceState(): Parcelable {
    return SavedState(super.onSaveInstanceState())
      .apply { viewState = this@StatefulCompoundView.saveChildViewStates() }
  }

  class SavedState : View.BaseSavedState {

    var viewState: SparseArray<Parcelable>? = null

    constructor(parcelable: Parcelable?) : super(parcelable)

    @Suppress("UNCHECKED_CAST")
    override fun writeToParcel(out: Parcel, i: Int) {
      super.writeToParcel(out, i)
      out.writeSparseArray(viewState as SparseArray<Any>)
    }

    constructor(source: Parcel) : super(source) {
      // The class loader is needed to unparcel the child states held in the array.
      viewState = source.readSparseArray(SavedState::class.java.classLoader)
    }

    companion object {
      @JvmField
      val CREATOR: Parcelable.Creator<SavedState> =
        object : Parcelable.Creator<SavedState> {
          override fun createFromParcel(source: Parcel): SavedState {
            return SavedState(source)
          }

          override fun newArray(i: Int): Array<SavedState?> {
            return arrayOfNulls(i)
          }
        }
    }
  }
}
