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

  // Litho 0.48 resolves components that are not specs through this: the rendered child's node.
  final override fun resolve(
      resolveStateContext: ResolveStateContext,
      scopedComponentInfo: ScopedComponentInfo,
      parentWidthSpec: Int,
      parentHeightSpec: Int,
      componentsLogger: ComponentsLogger?
  ): ComponentResolveResult {
    val c = scopedComponentInfo.context
    val child = render(resolveStateContext, c, parentWidthSpec, parentHeightSpec).component
    val node = if (child == null) null else Resolver.resolve(resolveStateContext, c, child)
    return ComponentResolveResult(node ?: NullNode(), null)
  }
}

/** The receiver of KComponent.render: the context the component is rendered in. */
class ComponentScope(val context: ComponentContext)
