/**
 * Sorts an array of strings in place into String.compareTo order with a recursive quicksort: sort
 * passes the whole index range, JsrQuickSort splits it around the middle element's value, and swap
 * exchanges two slots.
 */
public class JsrSortString {
	final static String COPYRIGHT = "Copyright 1998, Acme Software.  See: www.acme-software.example/copyright.";

	void JsrQuickSort(String[] a, int l, int r) throws Exception {
		String v;
		int i,j;
		i=l;
		j=r;
		if (r > l) {
			v=a[(l+r)/2];
			while (i<=j) {
				while (i < r && a[i].compareTo(v) < 0) i++;
				while (j > l && a[j].compareTo(v) > 0) j--;
				if (i <= j) {
					this.swap(a, i, j);
					i++;
					j--;
				}
			}
			if (l < j) JsrQuickSort(a,l,j);
			if (i < r) JsrQuickSort(a,i,r);
		}
	}
	public void sort(String[] a) throws Exception {
		this.JsrQuickSort(a,0,a.length-1);
	}
	private void swap(String a[], int i, int j) {
		String t;
		t=a[i];
		a[i]=a[j];
		a[j]=t;
	}
}
