/*
 * Shows the launcher layout, a grid of app buttons, through its view binding.
 */
package com.belralin.gsv2.ui.home.launcher

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.belralin.gsv2.databinding.FragmentLauncherBinding

class LauncherFragment : Fragment() {

    /**
     * Holds the binding only from onCreateView to onDestroyView, and is null outside that window.
     */
    private var _binding: FragmentLauncherBinding? = null
    /**
     * Throws when read outside that window, for example after the view is destroyed.
     */
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentLauncherBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the destroyed view hierarchy, while the fragment itself can live on in the back
        // stack.
        _binding = null
    }
}
