/*
 * Selects the first row of the Historial list, which brings the list back to its top when run.
 */
package com.dorveria.rastreador;

class HistorialScrollToTopRunnable implements Runnable {
    final Historial historial;
    HistorialScrollToTopRunnable(Historial historial) {
        this.historial = historial;
    }

    @Override
    public void run() {
        historial.historyList.setSelection(0);
    }
}
