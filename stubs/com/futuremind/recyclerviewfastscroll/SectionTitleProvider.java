// Stand-in for the fast scroll library, which no registry here serves: only what the app calls.
package com.futuremind.recyclerviewfastscroll;

public interface SectionTitleProvider {

    String getSectionTitle(int position);
}
