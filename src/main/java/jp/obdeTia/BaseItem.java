package jp.obdeTia;

// A node of an intrusive circular list (EntityList): value is the item itself.
public abstract class BaseItem<T extends BaseItem<T>> {
	public T next;
	public T prev;
	public T value;

	@SuppressWarnings("unchecked")
	public BaseItem() {
		value = (T) this;
	}
}
