// The grid script of clstablarepor's page: the table (options.elementID) scrolls inside a box of
// options.height pixels with its header row kept at the top (csstabla.css) and its first
// options.freezeColumnCount columns kept at the left.
function GridViewScrollOptions() {
    this.elementID = "";
    this.height = -1;
    this.freezeColumnCount = 0;
}

function GridViewScroll(options) {
    this.options = options;
}

GridViewScroll.prototype.enhance = function () {
    var table = document.getElementById(this.options.elementID);
    if (!table) return;
    var box = document.createElement("div");
    box.className = "GridViewScrollContainer";
    box.style.height = (this.options.height > 0 ? this.options.height + "px" : "100vh");
    table.parentNode.insertBefore(box, table);
    box.appendChild(table);
    for (var r = 0; r < table.rows.length; r++) {
        var left = 0;
        var cells = table.rows[r].cells;
        for (var c = 0; c < this.options.freezeColumnCount && c < cells.length; c++) {
            cells[c].style.position = "sticky";
            cells[c].style.left = left + "px";
            cells[c].style.zIndex = (r === 0 ? 3 : 1);
            if (r > 0) cells[c].style.backgroundColor = "#f5f5f5";
            left += cells[c].offsetWidth;
        }
    }
};
