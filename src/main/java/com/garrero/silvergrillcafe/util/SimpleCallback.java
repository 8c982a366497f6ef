/*
 * A no-argument callback, such as those LayoutModule runs once its root view is sized.
 */
package com.garrero.silvergrillcafe.util;

public interface SimpleCallback {
    public void call();
}
