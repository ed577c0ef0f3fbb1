// Stand-in for litho-core-kotlin's KComponent (not served): a Kotlin layout component on the served Litho 0.48.
package com.facebook.litho

abstract class KComponent : Component() {
  abstract fun ComponentScope.render(): Component?

  final override fun render(
      resolveStateContext: ResolveStateContext,
      c: ComponentContext,
      widthSpec: Int,
      heightSpec: Int
  ): RenderResult = RenderResult(ComponentScope(c).render())
}

/** The receiver of KComponent.render: the context the component is rendered in. */
class ComponentScope(val context: ComponentContext)
