/*
 * A display-only mask for dates: it takes at most the first eight characters and inserts a slash
 * after the second and fourth whenever more characters follow. For example, 1203 shows as 12/03
 * and 12032024 as 12/03/2024. The stored text never gains slashes.
 */
package com.lorrenia.monetisemod.utils

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.TransformedText
import androidx.compose.ui.text.input.VisualTransformation

/**
 * Shows up to eight typed digits (ddMMyyyy, the stored form) as dd/MM/yyyy; the stored text keeps no
 * slashes.
 */
class DateTransformation : VisualTransformation {
    override fun filter(text: AnnotatedString): TransformedText {
        val digits = text.text.take(8)
        val out = StringBuilder()
        digits.forEachIndexed { i, c ->
            out.append(c)
            if ((i == 1 || i == 3) && i < digits.length - 1) out.append('/')
        }
        val mapping = object : OffsetMapping {
            override fun originalToTransformed(offset: Int): Int {
                val o = offset.coerceAtMost(digits.length)
                // Each original offset past 2 and past 4 gains one slash: offset 5 maps to 7, and
                // offset 8 to 10.
                return o + (if (o > 2) 1 else 0) + (if (o > 4) 1 else 0)
            }

            override fun transformedToOriginal(offset: Int): Int {
                // This is the inverse of the mapping above: transformed offset 3 (just after the
                // first slash) maps back to 2, and 10 maps to 8.
                val o = offset - (if (offset > 2) 1 else 0) - (if (offset > 5) 1 else 0)
                return o.coerceIn(0, digits.length)
            }
        }
        return TransformedText(AnnotatedString(out.toString()), mapping)
    }
}
