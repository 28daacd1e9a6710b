package com.valravia.android.zenberix_dynamic_skin.base;

import androidx.fragment.app.Fragment;

/**
 * Base fragment of the dynamic-skin module, the fragment counterpart of BaseDynamicHookActivity:
 * fragments that may be re-skinned at run time derive from it. The skin loader itself is not part
 * of this tree, so fragments keep their own resources.
 */
public abstract class BaseDynamicHookFragment extends Fragment {
}
