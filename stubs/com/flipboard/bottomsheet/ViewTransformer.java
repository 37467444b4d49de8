// Stand-in for the Flipboard bottom sheet's ViewTransformer: a custom animation for the sheet's content; the sheet here shows it unchanged.
package com.flipboard.bottomsheet;

/**
 * This stub declares no methods, while the library's interface declares transformView.
 */
public interface ViewTransformer {
}
