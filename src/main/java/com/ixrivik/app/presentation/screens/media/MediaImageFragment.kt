/*
 * Shows one image in a pager page: the factory stores the URL in the fragment arguments, and once
 * the view exists initViews reads it back and has Glide load it into the layout's image view.
 */
package com.ixrivik.app.presentation.screens.media

import android.os.Bundle
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.ixrivik.app.R
import com.ixrivik.app.R.id as ViewIds
import com.ixrivik.app.presentation.common.base.NewBaseFragment

class MediaImageFragment : NewBaseFragment() {

    override fun getLayoutResId(): Int {
        return R.layout.fragment_media_image
    }

    override fun initViews() {
        // Binding Glide to this fragment ties the load to the fragment's lifecycle.
        Glide.with(this)
            .load(arguments?.getString("image_url"))
            .into(requireView().findViewById<ImageView>(ViewIds.iv_media_image))
    }

    companion object Factory {
        fun newInstance(url: String?): MediaImageFragment {
            val fragment = MediaImageFragment()
            val bundle = Bundle()
            bundle.putString("image_url", url)
            fragment.arguments = bundle
            return fragment
        }
    }
}
