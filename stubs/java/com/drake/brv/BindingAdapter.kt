// Stand-in for Drake BRV's BindingAdapter (not served): a list adapter whose item layouts are chosen by the model's class, each item's view type being its layout.
package com.drake.brv

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

class BindingAdapter : RecyclerView.Adapter<BindingAdapter.BindingViewHolder>() {

    val typePool = LinkedHashMap<Class<*>, Int>()
    var models: List<Any?>? = null
        set(value) {
            field = value
            notifyDataSetChanged()
        }
    private var onBind: (BindingViewHolder.() -> Unit)? = null
    private val clickIds = ArrayList<Int>()
    private var onClick: (BindingViewHolder.(viewId: Int) -> Unit)? = null

    inline fun <reified M : Any> addType(layout: Int) {
        typePool[M::class.javaObjectType] = layout
    }

    fun onBind(block: BindingViewHolder.() -> Unit) {
        onBind = block
    }

    /** onClick: a click on a view with one of these ids in an item. */
    fun C(vararg ids: Int, block: BindingViewHolder.(viewId: Int) -> Unit) {
        ids.forEach { clickIds.add(it) }
        // In this stub one block serves every registered id, so a later call replaces the block
        // for the ids given earlier; BRV itself keeps a separate click block for each id.
        onClick = block
    }

    override fun getItemCount() = models?.size ?: 0

    override fun getItemViewType(position: Int): Int {
        val model = models!![position] ?: throw NoSuchElementException("null model at $position")
        typePool[model.javaClass]?.let { return it }
        typePool.entries.firstOrNull { it.key.isAssignableFrom(model.javaClass) }?.let { return it.value }
        throw NoSuchElementException("no type added for ${model.javaClass.name}")
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(viewType, parent, false)
        val holder = BindingViewHolder(view)
        clickIds.forEach { id ->
            val target = if (view.id == id) view else view.findViewById<View>(id)
            target?.setOnClickListener { onClick?.invoke(holder, id) }
        }
        return holder
    }

    override fun onBindViewHolder(holder: BindingViewHolder, position: Int) {
        holder.item = models!![position]
        val modelId = com.drake.brv.d.a.b.modelId
        holder.binding?.let {
            if (modelId != -1) it.setVariable(modelId, holder.item)
            it.executePendingBindings()
        }
        onBind?.invoke(holder)
    }

    class BindingViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val context: Context = itemView.context
        internal var item: Any? = null
        internal val binding: ViewDataBinding? = try {
            DataBindingUtil.bind<ViewDataBinding>(itemView)
        } catch (e: IllegalArgumentException) {
            null // not a binding layout
        }

        @Suppress("UNCHECKED_CAST")
        fun <M> getModel(): M = item as M

        fun <V : View> findView(id: Int): V = itemView.findViewById(id)
    }
}
