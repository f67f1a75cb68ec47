/*
 * Subclasses the AndroidX FileProvider without adding anything, so the app has its own provider
 * class.
 */
package com.example.goldmedal.stockreport.Common;

import androidx.core.content.FileProvider;

public class GenericFileProvider extends FileProvider {
}
