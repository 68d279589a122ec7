package jp.obdeTia;

// Head of an intrusive circular list of BaseItems: first is the oldest item (first.prev the newest),
// top the item added last.
public class EntityList<T extends BaseItem<T>> {
	public T first;
	public T top;
}
