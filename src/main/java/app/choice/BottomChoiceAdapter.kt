/*
 * Lists the holder's choices as plain text rows built in code, without a layout file.
 */
package app.choice

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/** Rows of the holder's choices; a tap picks one. */
class BottomChoiceAdapter(val holder: BottomChoiceHolder) : RecyclerView.Adapter<BottomChoiceAdapter.Row>() {
    class Row(val label: TextView) : RecyclerView.ViewHolder(label)

    /**
     * Reads the holder's list on every call, so the count always follows it.
     */
    override fun getItemCount() = holder.choices.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = Row(TextView(parent.context).apply {
        // Padding is given in pixels, not dp.
        setPadding(48, 32, 48, 32)
        setTextColor(0xFFFFFFFF.toInt())
    })

    override fun onBindViewHolder(row: Row, position: Int) {
        val choice = holder.choices[position]
        row.label.text = choice.label
        // Every bind replaces the listener on the recycled row with one for the choice now at this
        // position.
        row.label.setOnClickListener { holder.pick(choice) }
    }
}
