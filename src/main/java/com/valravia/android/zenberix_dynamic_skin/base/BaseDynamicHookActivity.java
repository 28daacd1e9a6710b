package com.valravia.android.zenberix_dynamic_skin.base;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base screen of the dynamic-skin module: screens that may be re-skinned at run time derive from
 * it. The skin loader itself is not part of this tree, so screens keep their own resources.
 */
public abstract class BaseDynamicHookActivity extends AppCompatActivity {
}
