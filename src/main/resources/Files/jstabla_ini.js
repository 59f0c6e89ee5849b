// Starts the grid once the page is loaded; clstablarepor writes the height and the frozen columns.
window.addEventListener("load", function () {
    var options = new GridViewScrollOptions();
    options.elementID = "gvMain";
    options.height=-1;
    options.freezeColumnCount=1;
    new GridViewScroll(options).enhance();
});
