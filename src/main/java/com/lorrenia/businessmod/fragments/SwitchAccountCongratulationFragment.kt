/*
 * Shows a congratulation screen after the account type is switched. onCreateView inflates the
 * layout and keeps its root in mFragmentView, which later steps use to find child views.
 * onViewCreated then applies dark or light colours. Each onResume fills the heading and subtitle
 * from HTML strings in the shared request model held on SwitchAccountTypeActivity, and loads an
 * image with Glide. Both setup steps catch and drop any exception they raise.
 */
package com.lorrenia.businessmod.fragments

import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.bumptech.glide.Glide
import com.lorrenia.businessmod.R
import com.lorrenia.businessmod.SwitchAccountTypeActivity
import com.lorrenia.businessmod.utils.SwitchToAccountTypeListener
import com.lorrenia.resources.R as ResourcesR
import com.lorrenia.resources.session.ExSession
import com.lorrenia.resources.utils.DarkModeOnOffUtils

/**
 * A simple [Fragment] subclass.
 * Use the [SwitchAccountCongratulationFragment.newInstance] factory method to
 * create an instance of this fragment.
 */
 class SwitchAccountCongratulationFragment(private var switchToAccountTypeListener: SwitchToAccountTypeListener? = null) : Fragment() {
    /**
     * Filled from the "param1" and "param2" argument keys in onCreate; with the empty bundle that
     * newInstance sets, both stay null.
     */
    private var mParam1: String? = null
    private var mParam2: String? = null
    /**
     * Root of the inflated layout; setupDarkMode and onResume reach their views through it, so
     * they must run after onCreateView has set it.
     */
    private var mFragmentView : View? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The block runs only when an arguments bundle exists, so requireArguments cannot throw
        // inside it.
        arguments?.let {
            mParam1 = requireArguments().getString("param1")
            mParam2 = requireArguments().getString("param2")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        mFragmentView  = inflater.inflate(R.layout.fragment_business_congratulation, container, false)
        return mFragmentView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs after onCreateView, so mFragmentView is already set when colours are applied.
        setupDarkMode()
    }
    override fun onResume() {
        super.onResume()
        // Texts and image are set on every resume, so they follow the current state of the shared
        // model.
        try {
            var business_image: ImageView? = null
            // Only when both the model and its JSON are present; otherwise the layout's own texts
            // stay. optString gives an empty string for a missing key.
            if (SwitchAccountTypeActivity.businessAccountRequestModel !=null && SwitchAccountTypeActivity.businessAccountRequestModel!!.jsonObject !=null){
                mFragmentView!!.findViewById<TextView>(R.id.txt_congratulation_heading).setText(Html.fromHtml(
                    SwitchAccountTypeActivity.businessAccountRequestModel?.jsonObject?.optString("Success_Msg"), Html.FROM_HTML_MODE_COMPACT))

                mFragmentView!!.findViewById<TextView>(R.id.txt_congratulation_title).setText(Html.fromHtml(
                    SwitchAccountTypeActivity.businessAccountRequestModel?.jsonObject?.optString("Success_Sub_Msg"), Html.FROM_HTML_MODE_COMPACT))
            }
            // Null when the model or its JSON is missing.
            val image_url = SwitchAccountTypeActivity.businessAccountRequestModel?.jsonObject?.optString("Image_Path")
            business_image = mFragmentView?.findViewById(R.id.img_congratulation)

            if (business_image != null){
                // The later load(image_url) replaces the drawable set by the first load, so the
                // bundled drawable serves only as the placeholder while the URL loads.
                Glide.with(this).load(com.lorrenia.businessmod.R.drawable.business_congratulations)
                    .placeholder(resources.getDrawable(com.lorrenia.businessmod.R.drawable.business_congratulations)).load(image_url).fitCenter().into(business_image)
            }
        }catch (e:Exception){}
    }

    /**
     * Both texts take their colour from DarkModeOnOffUtils; the background is picked from the
     * session's isScreenDarkMode flag, using the dark screen colour or the normal card colour.
     */
    private fun setupDarkMode() {
        try {

            mFragmentView!!.findViewById<TextView>(R.id.txt_congratulation_heading).setTextColor(DarkModeOnOffUtils.getTextColorColor(requireActivity()))
            mFragmentView!!.findViewById<TextView>(R.id.txt_congratulation_title).setTextColor(DarkModeOnOffUtils.getTextColorColor(requireActivity()))
            if(ExSession.getInstance(activity).isScreenDarkMode){
                mFragmentView?.findViewById<View>(R.id.rootView_congratulation)?.setBackgroundColor(resources.getColor(ResourcesR.color.dark_mode_screen_background_color))
            }else{
                mFragmentView?.findViewById<View>(R.id.rootView_congratulation)?.setBackgroundColor(resources.getColor(ResourcesR.color.normal_mode_card_background_color))
            }
        }catch (e:Exception){}
    }
    companion object {
        /**
         * Use this factory method to create a new instance of
         * this fragment with the given listener and an empty arguments bundle.
         *
         * @param switchToAccountTypeListener Listener passed to the fragment.
         * @return A new instance of fragment SwitchAccountCongratulationFragment.
         */
        fun newInstance(switchToAccountTypeListener: SwitchToAccountTypeListener?) =
            SwitchAccountCongratulationFragment(switchToAccountTypeListener).apply {
                // An empty bundle makes arguments non-null, so onCreate runs its argument block.
                arguments = Bundle()
            }
    }
}
