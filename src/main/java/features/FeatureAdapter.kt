package features

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/** The floating list under the top bar: one row per feature name. */
class FeatureAdapter(val names: List<String>) : RecyclerView.Adapter<FeatureAdapter.Row>() {
    class Row(val label: TextView) : RecyclerView.ViewHolder(label)

    override fun getItemCount() = names.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = Row(TextView(parent.context))

    override fun onBindViewHolder(row: Row, position: Int) {
        row.label.text = names[position]
    }
}
